/*
 * Lists coin packages and starts a payment when a row's price is tapped. Rows of type "alipay" go
 * through requestOrder, which fetches an order string from the server and passes it to payOrder.
 * Every other type goes through requestWxPayOrder. payOrder runs the Alipay PayTask on a new
 * thread and posts the raw result to handler, whose thread runs showResult to post a balance event
 * or alert the user. The WeChat path builds a PayReq from the server reply and sends it through
 * the WeChat API. isCallPaying is set when a request starts and cleared on errors and on the
 * Alipay result.
 */
package net.lanlemex.news.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.extra.alipay.PayResult;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import io.vov.vitamio.utils.Log;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.PayGoodsBean;
import net.lanlemex.news.bean.WxPayReq;
import net.lanlemex.news.bean.model.OrderModel;
import net.lanlemex.news.bean.model.WxOrderModel;
import net.lanlemex.news.eventbus.UpdateBalanceEvent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The context must be an Activity that also implements OnRequestErrCallBack, because the request
 * and pay paths cast it to both types.
 */
public class PayGoodsAdapter extends RecyclerView.Adapter<PayGoodsAdapter.PayViewHolder> {
    private Context context;
    private List<PayGoodsBean> list;
    /**
     * Alerts and the isFinishing check go through this field, not through context.
     */
    private BaseActivity activity;

    public PayGoodsAdapter(Context context, List<PayGoodsBean> list, BaseActivity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public PayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PayViewHolder holder = new PayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_goods, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(PayViewHolder holder, final int position) {
        PayGoodsBean bean = list.get(position);
        // The coin count and the price are shown with fixed unit text appended.
        holder.tv_coin.setText(bean.getCoin() + "飞鸟币");
        holder.tv_money.setText(bean.getMoney() + "元");
        holder.tv_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen at tap time by comparing the type with equals, so any type
                // other than exactly "alipay" takes the WeChat path.
                if (list.get(position).getType().equals("alipay")) {
                    requestOrder(list.get(position).getId(), "" + list.get(position).getCoin());
                } else {
                    requestWxPayOrder(list.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class PayViewHolder extends RecyclerView.ViewHolder {
        TextView tv_coin;
        TextView tv_money;

        public PayViewHolder(View itemView) {
            super(itemView);
            tv_coin = (TextView) itemView.findViewById(R.id.tv_coin);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Sends the package id as goodid. On success, the server's order string and the coin count go
     * to payOrder; on error, the flag is cleared and the server's message is shown.
     */
    public void requestOrder(String productId, String value) {
        RequestParam param = RequestParam.builder(context);
        param.put("goodid", productId);
        // This final copy lets the anonymous response handler carry the coin count through to
        // payOrder.
        final String coin = value;
        isCallPaying = true;
        CommonUtil.request(context, "http://live.example/app/1/alipaymobile", param, "GifHeaderParser",
                new XingBoResponseHandler<OrderModel>(((OnRequestErrCallBack) context), OrderModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        isCallPaying = false;
                        activity.alert(msg);
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        CommonUtil.log("GifHeaderParser", "获取订单结果：" + response);
                        model.getD();
                        payOrder(model.getD(), coin);
                    }
                });
    }

    /**
     * 获取订单信息
     * 支付宝支付
     *
     * @param order
     */
    public void payOrder(final String order, String value) {
        // A null order ends the attempt without any message, while an empty order alerts the user
        // further down.
        if (order == null) {
            isCallPaying = false;
            return;
        }
        final String coin = value;
        // Nothing is started for an activity that is already finishing; only the flag is cleared.
        if (activity.isFinishing()) {
            isCallPaying = false;
            return;
        }
        if (order == null || order.equals("")) {
            activity.alert("生成订单失败！");
            isCallPaying = false;
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // PayTask needs an Activity, so this cast depends on the context precondition
                    // above.
                    PayTask alipay = new PayTask((Activity) context);
                    String result = alipay.pay(order);

                    // handler was created with the no-argument Handler constructor, so it belongs
                    // to the looper of the thread that built the adapter. The result therefore
                    // leaves payThread and is handled there.
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_MSG_SHOW_ALI_RESULT;
                    // The raw result is paired with the coin count so that showResult can report
                    // the amount credited.
                    msg.obj = new PayInfo(coin, result);
                    handler.sendMessage(msg);
                } catch (NullPointerException e) {
                    // On this path no message is sent, so the user sees no result.
                    isCallPaying = false;
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 显示支付结果
     *
     * @param msg
     */
    public void showResult(Message msg) {
        PayInfo payInfo = (PayInfo) msg.obj;
        // The raw SDK string is parsed, and its status is compared as text, not as a number.
        PayResult payResult = new PayResult(payInfo.getResult());
        payResult.getResult();
        String resultStatus = payResult.getResultStatus(); 	//"9000"代表成功
        if (TextUtils.equals(resultStatus, "9000")) {
            /**
             * 更新余额
             */
            EventBus.getDefault().postSticky(new UpdateBalanceEvent("" + payInfo.getCoin()));
            activity.alert("支付宝支付成功");
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // This status and the next are only logged; the user gets no alert for them.
            CommonUtil.log("GifHeaderParser", "支付结果确认中...");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            CommonUtil.log("GifHeaderParser", "已取消支付");
        } else {
            // Any other status, including null, is appended to the failure alert.
            activity.alert("支付宝支付失败" + resultStatus);
        }
    }

    /**
     * Set when an order request starts and cleared on error, on an early exit in payOrder, or when
     * the Alipay result arrives.
     */
    private boolean isCallPaying = false;
    /**
     * The what value that marks a message as an Alipay result; handler ignores every other what.
     */
    private static final int HANDLER_MSG_SHOW_ALI_RESULT = 1317;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MSG_SHOW_ALI_RESULT:
                    // The flag is cleared before showResult runs, whatever the result turns out to
                    // be.
                    isCallPaying = false;
                    /**
                     * 接收包含有支付宝支付结果的msg
                     */
                    showResult(msg);
                    break;
            }
        }
    };

    /**
     * A static nested class holds no reference to the adapter. It carries only the coin count and
     * the raw result from payThread to the handler.
     */
    static class PayInfo {
        private String coin;
        private String result;

        PayInfo(String coin, String result) {
            this.coin = coin;
            this.result = result;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /***
     * 微信支付
     * @param productId 商品id
     */
    public void requestWxPayOrder(String productId) {
        RequestParam param = RequestParam.builder(context);
        param.put("goodid", productId);
        isCallPaying = true;
        CommonUtil.request(context, "http://live.example/app/1/wxpaymobile", param, "GifHeaderParser",
                new XingBoResponseHandler<WxOrderModel>(((OnRequestErrCallBack) context), WxOrderModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        isCallPaying = false;
                        activity.alert(msg);
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        WxPayReq wxPayReq = model.getD();
                        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxPayReq.getAppid(), true);
                        wxApi.registerApp(wxPayReq.getAppid());
                        // If WeChat is missing or too old, the user is alerted and no request is
                        // built.
                        if (!wxApi.isWXAppInstalled()) {
                            activity.alert("没有安装微信");
                            return;
                        } else if (!wxApi.isWXAppSupportAPI()) {
                            activity.alert("当前版本不支持支付功能");
                            return;
                        }
                        try {
                            PayReq req = new PayReq();
                            req.appId = wxPayReq.getAppid();
                            req.partnerId = wxPayReq.getPartnerid();
                            req.prepayId = wxPayReq.getPrepayid();
                            req.nonceStr = wxPayReq.getNoncestr();
                            req.timeStamp = wxPayReq.getTimestamp();
                            // A fixed package value is used instead of a field from the server
                            // reply; every other field comes from wxPayReq.
                            req.packageValue = "Sign=WXPay";
                            req.sign = wxPayReq.getSign();
                            req.extData = "app data";
                            // sendReq reports whether the request was handed to WeChat, and only
                            // then is the hosting activity finished. The final payment outcome is
                            // not handled in this class.
                            boolean sent = wxApi.sendReq(req);
                            Log.d("WX", req.sign);
                            if (sent) {
                                ((Activity) context).finish();
                            }
                        } catch (Exception e) {
                            // Any exception while building or sending the request ends in a single
                            // generic alert.
                            e.printStackTrace();
                            activity.alert("支付异常");
                        }
                    }
                });
    }
}
