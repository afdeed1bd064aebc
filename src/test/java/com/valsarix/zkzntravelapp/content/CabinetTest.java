package com.valsarix.zkzntravelapp.content;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.IntelligentCabinetBuySuccessActivity;
import com.valsarix.zkzntravelapp.activitys.IntelligentCabinetGoodsInfoActivity;
import com.valsarix.zkzntravelapp.activitys.IntelligentCabinetHomeActivity;
import com.valsarix.zkzntravelapp.activitys.IntelligentCabinetOutputStatusActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.zxing.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Model;
import standin.PaidAlipay;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a smart cabinet's code, the order, paying (Alipay ends cancelled), and the paid orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CabinetTest {
    Server server;
    Model.User me;

    @Before
    public void setUp() {
        server = Server.start();
        me = Session.login("13811110041");
        Session.city("焦作市", "410800");
        Ui.resetTapGuards();
    }

    /** The cabinet: the buyer picked 2 water and 1 bread on its screen; returns the address in its QR code. */
    static Map<String, Object> cabinetOrder() {
        List<Object> goods = new ArrayList<>();
        goods.add(item("矿泉水", 200, 2));
        goods.add(item("面包", 350, 1));
        Map<String, Object> body = new HashMap<>();
        body.put("goods", goods);
        return (Map<String, Object>) Ui.post("yunYin/cabinet/createOrder", null, body).get("result");
    }

    static Map<String, Object> item(String name, int fen, int count) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        m.put("price", fen);
        m.put("count", count);
        return m;
    }

    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] px = new int[300 * 300];
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) px[y * 300 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        return Bitmap.createBitmap(px, 300, 300, Bitmap.Config.ARGB_8888);
    }

    /** The scanner opens the camera app, which returns this photo. */
    static Intent scan(CaptureActivity c, Bitmap photo) {
        Ui.click(c.findViewById(R.id.btn_capture));
        Intent camera = shadowOf(c).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        return shadowOf(c).getNextStartedActivity();
    }

    @Test
    public void scanCabinetCodeSeeTheOrderAndPay() throws Exception {
        String code = (String) cabinetOrder().get("qrcode");
        IntelligentCabinetHomeActivity home = Robolectric.buildActivity(IntelligentCabinetHomeActivity.class).setup().get();
        Ui.click(home.findViewById(R.id.ll_itcab_scan));
        CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent order = scan(c, qr(code));
        assertEquals(IntelligentCabinetGoodsInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(code, order.getStringExtra("codedContent"));
        assertTrue(c.isFinishing());

        IntelligentCabinetGoodsInfoActivity g = Robolectric.buildActivity(IntelligentCabinetGoodsInfoActivity.class, order).setup().get();
        TextView total = g.findViewById(R.id.tv_goods_total);
        assertTrue(Wait.until(() -> "7.50元".equals(total.getText().toString())));
        View water = Ui.row(g.findViewById(R.id.rv_googslist), 2, 0);
        assertEquals("矿泉水", ((TextView) water.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("2.00元", ((TextView) water.findViewById(R.id.tv_goods_money)).getText().toString());
        assertEquals("2", ((TextView) water.findViewById(R.id.tv_goods_count)).getText().toString());
        // the code points at the API server, so the request carries the user's session
        Server.Req fetched = server.calls("yunYin/scanOrder").get(server.calls("yunYin/scanOrder").size() - 1);
        assertEquals(me.loginId, fetched.header("loginId"));

        // Alipay is not here: the payment ends cancelled and no receipt opens
        Ui.click(g.findViewById(R.id.tv_itcab_pay));
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(code.substring(code.indexOf("orderID=") + 8), server.calls("yunYin/payOrder").get(server.calls("yunYin/payOrder").size() - 1).param("orderId"));
        assertNull(shadowOf(g).getNextStartedActivity());

        // WeChat pays the same scanned order
        MyApp.api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "wx_app", true); // registered after consent
        Ui.click(g.findViewById(R.id.ll_itcab_paytype_wechat));
        Ui.click(g.findViewById(R.id.tv_itcab_pay));
        assertTrue(Wait.until(() -> "正常调起支付".equals(ShadowToast.getTextOfLatestToast())));
        Server.Req weChat = server.calls("yunYin/payOrder").get(server.calls("yunYin/payOrder").size() - 1);
        assertEquals("2", weChat.param("payType"));
        assertEquals(code.substring(code.indexOf("orderID=") + 8), weChat.param("orderId"));
    }

    @Test
    @Config(shadows = PaidAlipay.class)
    public void anOrderPaidByAlipayOpensItsReceipt() {
        String code = (String) cabinetOrder().get("qrcode"), id = code.substring(code.indexOf("orderID=") + 8);
        IntelligentCabinetGoodsInfoActivity g = Robolectric.buildActivity(IntelligentCabinetGoodsInfoActivity.class,
                new Intent().putExtra("codedContent", code)).setup().get();
        assertTrue(Wait.until(() -> "7.50元".equals(((TextView) g.findViewById(R.id.tv_goods_total)).getText().toString())));
        Ui.click(g.findViewById(R.id.tv_itcab_pay));
        assertTrue(Wait.until(() -> shadowOf(g).peekNextStartedActivity() != null));
        Intent paid = shadowOf(g).getNextStartedActivity();
        assertEquals(IntelligentCabinetBuySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertTrue(g.isFinishing());
        IntelligentCabinetBuySuccessActivity receipt = Robolectric.buildActivity(IntelligentCabinetBuySuccessActivity.class, paid).setup().get();
        String shown = ((TextView) receipt.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(shown, shown.matches("支付成功\\n支付方式：支付宝\\n订单编号：" + id + "\\n支付时间：\\d{4}-\\d\\d-\\d\\d [\\d:]+\\n支付金额：7\\.50元"));
    }

    @Test
    public void paidOrdersListedWithTheirDispenseStatus() {
        IntelligentCabinetHomeActivity none = Robolectric.buildActivity(IntelligentCabinetHomeActivity.class).setup().get();
        assertTrue(Wait.until(() -> none.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE));

        String code = (String) cabinetOrder().get("qrcode"), id = code.substring(code.indexOf("orderID=") + 8);
        IntelligentCabinetGoodsInfoActivity g = Robolectric.buildActivity(IntelligentCabinetGoodsInfoActivity.class,
                new Intent().putExtra("codedContent", code)).setup().get();
        assertTrue(Wait.until(() -> "7.50元".equals(((TextView) g.findViewById(R.id.tv_goods_total)).getText().toString())));
        Ui.click(g.findViewById(R.id.tv_itcab_pay));
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        // test code stands for a payment that went through after all: the pay channel tells the server
        Map<String, Object> paid = new HashMap<>();
        paid.put("orderId", id);
        assertEquals("000", Ui.post("yunYin/cabinet/paid", null, paid).get("code"));

        IntelligentCabinetHomeActivity home = Robolectric.buildActivity(IntelligentCabinetHomeActivity.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.rv_unoutgoodslist);
        View row = Ui.row(rv, 1, 0);
        assertEquals(View.GONE, home.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals("订单号：" + id, ((TextView) row.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("￥7.50", ((TextView) row.findViewById(R.id.tv_order_money)).getText().toString());
        assertEquals("共3件", ((TextView) row.findViewById(R.id.tv_order_count)).getText().toString());
        assertEquals("未出货", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());

        Ui.click(row);
        IntelligentCabinetOutputStatusActivity s = Robolectric.buildActivity(IntelligentCabinetOutputStatusActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("未出货", ((TextView) s.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("共3件", ((TextView) s.findViewById(R.id.tv_order_count)).getText().toString());
        assertEquals(id, ((TextView) s.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("7.50元", ((TextView) s.findViewById(R.id.tv_order_money)).getText().toString());
        assertEquals(2, ((RecyclerView) s.findViewById(R.id.rv_googslist)).getAdapter().getItemCount());
    }

    @Test
    public void scannerRoutesOtherCodesAndUnreadablePhotos() throws Exception {
        CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertNull(scan(c, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        assertEquals("未识别到二维码，请重试", ShadowToast.getTextOfLatestToast());

        Intent other = scan(c, qr("cabinet=JZ07"));
        assertEquals(WebViewActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("智能柜", other.getStringExtra("item"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, other).setup().get();
        assertTrue(Web.loaded(web).endsWith("modular/AppZhiNengGui/indexAli.html?loginId=" + me.loginId + "&loginTerminal=1&ticket=" + me.ticket + "&cabinet=JZ07"));

        // from the captain-evaluation page (comeFrom set) the code goes back to that page
        CaptureActivity eval = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("comeFrom", "车长评价")).setup().get();
        Intent back = scan(eval, qr("busNo=H12345"));
        assertEquals("车长评价", back.getStringExtra("item"));
        assertEquals("busNo=H12345", back.getStringExtra("content"));
    }
}
