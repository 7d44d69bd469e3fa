package tornetec;

/**
 * Adds level and flag, which are 0 and false until set.
 */
public class ValueModel extends BaseModel {

    public int level;

    public boolean flag;
}
