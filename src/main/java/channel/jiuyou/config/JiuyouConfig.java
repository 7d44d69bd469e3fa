/*
 * Compile-time constants giving this channel build's debug flag, build type, region and package
 * name.
 */
package channel.jiuyou.config;

public final class JiuyouConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String REGION = "cn";
    public static final String PACKAGE_NAME = "com.kp.combine.jiuyou";

}
