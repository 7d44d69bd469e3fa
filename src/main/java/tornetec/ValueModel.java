package tornetec;

/**
 * Adds heartbeatInterval and enable, which are 0 and false until set.
 */
public class ValueModel extends BaseModel {

    public int heartbeatInterval;

    public boolean enable;
}
