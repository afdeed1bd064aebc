/* Stand-in for ShareSDK (cn.sharesdk.tencent.qq): the QQ share platform's name. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
