/*
 * A single static instance slot; the class itself never assigns it.
 */
package garravan;

/**
 * <P>Description 一个静态实例的持有类</P>
 */
public class InstanceHolder {
    public static InstanceHolder instance;
}
