/* Stand-in for the Pangle / CSJ ads SDK (com.bytedance.sdk.openadsdk): what ad is asked for. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final float expressWidthDp, expressHeightDp;
    final int imageWidthPx, imageHeightPx;

    AdSlot(Builder b) {
        codeId = b.codeId;
        expressWidthDp = b.expressWidthDp;
        expressHeightDp = b.expressHeightDp;
        imageWidthPx = b.imageWidthPx;
        imageHeightPx = b.imageHeightPx;
    }

    public static class Builder {
        String codeId;
        float expressWidthDp, expressHeightDp;
        int imageWidthPx, imageHeightPx;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            expressWidthDp = widthDp;
            expressHeightDp = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            imageWidthPx = widthPx;
            imageHeightPx = heightPx;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
