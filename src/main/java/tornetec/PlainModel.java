/*
 * Adds nothing to BaseModel; listeners use it for bare success results.
 */
package tornetec;

public class PlainModel extends BaseModel {
}
