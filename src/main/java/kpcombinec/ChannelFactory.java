/*
 * Turns the configured channel name into an adapter: the 9You channel or no channel gets a new
 * JiuyouAdapter on every call.
 */
package kpcombinec;

import com.kp.base.sdk.combine.KPCombineBase;
import com.kp.base.sdk.constant.LanviLorChannelType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.combine.jiuyou.JiuyouAdapter;

/**
 * Builds the channel adapter for channel.json's channel. This build carries the 9You/UC adapter,
 * which also serves when the config names no channel.
 */
public class ChannelFactory {

    public static KPCombineBase create(String channel) {
        LanviLorChannelType type = channel == null ? LanviLorChannelType.None : LanviLorChannelType.getEnum(channel);
        if (type == LanviLorChannelType.CHANNEL_JiuYou || type == LanviLorChannelType.None) {
            return new JiuyouAdapter();
        }
        // Any other channel is logged, when logging is on, and gives null, so callers must check
        // the result.
        KPCombineLog.e("渠道不支持: " + channel);
        return null;
    }
}
