/*
 * Lists payment records as rows showing amount, time and card number, and turns a tap on a row
 * into the start of a card-writing screen. Records with a 10-character card number go to
 * JzM1WriteCardActivity, and all others go to JzNFCWriteCardActivity. Before each start, the card
 * number and pay type are put into the shared ContentManager, which JzNFCWriteCardActivity reads
 * back. The two branches pass the amount differently: the M1 branch truncates the yuan amount to
 * an integer, and the NFC branch converts it to fen.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;

import java.util.ArrayList;
import java.util.List;

public class JzNfcOrderInfoAdapter extends BaseAdapter {

	private List<PayMentInfo.ListBean> mList = new ArrayList<PayMentInfo.ListBean>();
	private Context context;

	public JzNfcOrderInfoAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<PayMentInfo.ListBean> list) {
		// The list is kept as given, not copied, and must not be null because getCount calls size
		// on it.
		mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Rows are recycled: a new row is inflated only when no convertView is offered, and its
		// ViewHolder travels in the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_nfctrade, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.amount_txt.setText(mList.get(position).PAYAMT + "元");
		viewHolder.date_txt.setText(mList.get(position).PTIME);
		viewHolder.cardno_txt.setText("卡号：" + mList.get(position).CARDSEQ);
		// The listener is replaced on every bind so that a recycled row acts on the record at its
		// current position.
		viewHolder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				L.i("UI", "点击条目卡号：" + mList.get(position).CARDSEQ);
				if (mList.get(position).CARDSEQ.length() == 10) {// 卡号为10位表示M1卡
					CardBaseInfoResponse cardBaseInfo = new CardBaseInfoResponse();
					cardBaseInfo.setCardAsn(mList.get(position).CARDSEQ);
					ContentManager.getInstance().setM1CardBaseInfo(cardBaseInfo);
					ContentManager.getInstance().setM1CardAsn(mList.get(position).CARDSEQ);
					ContentManager.getInstance().setPayType(mList.get(position).PAYTYPE);
					Intent intent = new Intent(context, JzM1WriteCardActivity.class);
					SharedPreferences data = context.getApplicationContext().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
					// An empty string is sent when no phone was saved under "logininfo".
					String phone = data.getString("phone", "");// 手机号
					intent.putExtra("order_id", mList.get(position).PAYNO);
					intent.putExtra("user_phone", phone);
					intent.putExtra("cardAsn", mList.get(position).CARDSEQ);
					intent.putExtra("txn_time", mList.get(position).PTIME);
					intent.putExtra("paytype", mList.get(position).PAYTYPE);
					// PAYAMT must parse as a number; the cast truncates, so "12.50" becomes "12".
					intent.putExtra("cardFee", "" + (int)Double.parseDouble(mList.get(position).PAYAMT.trim()));
					Log.i("充值补领", "传递金额(元)" + (int)Double.parseDouble(mList.get(position).PAYAMT.trim()));
					intent.putExtra("comefrom", "JzNFCPayMentActivity");

					context.startActivity(intent);
				} else {
					// 否则为NFC卡，金额转为分
					CardBaseInfoResponse cardBaseInfo = new CardBaseInfoResponse();
					cardBaseInfo.setCardAsn(mList.get(position).CARDSEQ);
					ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfo);
					ContentManager.getInstance().setPayType(mList.get(position).PAYTYPE);
					Intent intent = new Intent(context, JzNFCWriteCardActivity.class);
					intent.putExtra("order_id", mList.get(position).PAYNO);
					intent.putExtra("txn_time", mList.get(position).PTIME);
					// Multiplying by 100 and rounding gives fen; e.g. "0.29" gives
					// 28.999999999999996 before rounding and 29 after, where a plain cast would
					// give 28.
					intent.putExtra("cardFee", "" + (int)Math.round(Double.parseDouble(mList.get(position).PAYAMT.trim()) * 100));
					Log.i("充值补领", "传递金额" + (int)Math.round(Double.parseDouble(mList.get(position).PAYAMT.trim()) * 100));
					context.startActivity(intent);
				}

			}
		});

		return convertView;
	}

	/**
	 * Caches the four views of a row so that recycled rows skip findViewById.
	 */
	static class ViewHolder {

		public ViewHolder(View view) {
			super();
			item = (LinearLayout) view.findViewById(R.id.ll_item);
			date_txt = (TextView) view.findViewById(R.id.tv_payment_time);
			cardno_txt = (TextView) view.findViewById(R.id.tv_payment_cardno);
			amount_txt = (TextView) view.findViewById(R.id.tv_payment_money);
		}

		LinearLayout item;
		TextView date_txt;
		TextView cardno_txt;
		TextView amount_txt;
	}

}
