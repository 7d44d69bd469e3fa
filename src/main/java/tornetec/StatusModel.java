/*
 * BaseModel result with an integer count, which is 0 until set.
 */
package tornetec;

public class StatusModel extends BaseModel {
    public int count;
}
