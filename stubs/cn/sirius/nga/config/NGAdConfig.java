/*
 * Stand-in for the NGA ad SDK (not served by any registry): the members HuaweiRewardAd calls.
 */
package cn.sirius.nga.config;

public class NGAdConfig {
    public String appId;
    public NGCustomController controller;

    public static class Builder {
        private final NGAdConfig config = new NGAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setCustomController(NGCustomController controller) {
            config.controller = controller;
            return this;
        }

        public NGAdConfig build() {
            return config;
        }
    }
}
