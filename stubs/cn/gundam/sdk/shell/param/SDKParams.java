/*
 * Stand-in for the 9You/UC game SDK (not served by any registry): the members the adapter calls.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Named arguments of an SDK call.
 */
public class SDKParams extends HashMap<String, Object> {
}
