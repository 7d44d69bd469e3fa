/*
 * Stand-in for the NGA ad SDK (not served by any registry): the members HuaweiRewardAd calls.
 */
package cn.sirius.nga.config;

public class AdPlacement {
    public String codeId;
    public int orientation;
    public int width;
    public int height;

    public static class Builder {
        private final AdPlacement placement = new AdPlacement();

        public Builder setCodeId(String codeId) {
            placement.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            placement.orientation = orientation;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            placement.width = width;
            placement.height = height;
            return this;
        }

        public AdPlacement build() {
            return placement;
        }
    }
}
