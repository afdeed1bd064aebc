/* Stand-in for ShareSDK (cn.sharesdk.framework): a share target, named like Wechat.NAME. */
package cn.sharesdk.framework;

public class Platform {
    final String name;

    public Platform(String name) {
        this.name = name;
    }

    public static class ShareParams {
        int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
