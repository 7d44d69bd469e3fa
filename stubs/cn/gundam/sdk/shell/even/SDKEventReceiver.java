/*
 * Stand-in for the 9You/UC game SDK (not served by any registry): the members the adapter calls.
 */
package cn.gundam.sdk.shell.even;

/**
 * Base of the game's event receiver; its @Subscribe methods get the SDK's events.
 */
public class SDKEventReceiver {
}
