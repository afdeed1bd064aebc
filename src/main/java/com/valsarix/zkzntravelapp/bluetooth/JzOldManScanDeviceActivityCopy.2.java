/*
 * Drives a Bluetooth card reader through a fixed chain of text commands so that a card can be
 * read, shown, paid for and then written back. mHandler runs the read chain and stores the uid,
 * card number, counters and month values in fields. After a successful payment result or a
 * PayNotWriteCard message, mmHandler starts cpuHandler. cpuHandler reads the card again, requires
 * the same card number and rewrites several sectors. Every step writes one frame: "D&I00", a
 * length from intToHex, the payload, then xorCheckout of the payload. It then posts the next step,
 * which reads the reply and checks the two status characters at positions 7 and 8. The steps share
 * the socket, the streams and the card fields, so they only work when they run one after another
 * in the posted order.
 */
package com.valsarix.zkzntravelapp.bluetooth;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/*
 * Reads and recharges old-age M1 cards through a Bluetooth card reader.
 * Each step of the card dialogue is a handler message: the handler reads the
 * reader's answer, sends the next command and posts the next step.
 */
public class JzOldManScanDeviceActivityCopy extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Balance as a number, set only in the write chain's M1NINE_2 step. The eight hex characters
	 * in cardLeft are turned into four bytes and read least significant byte first, so "10270000"
	 * becomes 0x00002710, which is 10000.
	 */
	private int CardLeft;
	/**
	 * Card number recomputed from the uid in the write chain's M1THREE step, using the same
	 * padding as cardAsn. It must equal cardAsn, or the write stops before any key is sent.
	 */
	private String calcardAsn;
	/**
	 * Decimal text of Converter.high2low(uid), set by the read chain's M1SEVEN step. It is shown
	 * in card_no, compared with calcardAsn before writing, and passed as "cardNo" when the
	 * recharge completes.
	 */
	private String cardAsn;
	/**
	 * Eight characters cut from positions 25 to 32 of the whole reply that follows the 1804 block
	 * command, in both chains.
	 */
	private String cardAuthCode;
	/**
	 * Counter parsed as hexadecimal from four reply characters, so "001A" gives 26. The read chain
	 * takes them from positions 13 to 16 of the whole reply. The write chain takes them from
	 * payload characters 4 to 7.
	 */
	private int cardIndex;
	/**
	 * Raw first eight payload characters of the reply to the 1809 command in the write chain;
	 * CardLeft holds the decoded number.
	 */
	private String cardLeft;
	private String cardNo;
	/**
	 * Chosen in M1NINE_10: it is residue when nowTime equals lastMonth as integers, and "0" when
	 * nowTime is either later or earlier.
	 */
	private String cardTicks;
	/**
	 * Two characters at positions 35 and 36 of the 1804 reply. The read chain goes on only when
	 * they are "01"; the write chain only stores them.
	 */
	private String cardTypem1;
	private TextView card_no;
	/**
	 * First eight payload characters of the reply to the read chain's 1805 command.
	 */
	private String crdcrtdate;
	/**
	 * Payload of the 1818 block read in the write chain. It is written back twice: once with
	 * characters 14 and 15 set to A5, and at the end with them set to 00.
	 */
	private String dataSector60;
	/**
	 * dataSector60 passed through hexStrToBinaryStr, getReverseByte and binaryStrToHexStr, then
	 * upper-cased. Block 19 is written from it, first with 5A and finally with FF at characters 14
	 * and 15.
	 */
	private String dataSector61;
	private EditText etIDCard6;
	/**
	 * Must hold at least twelve characters: the display cases mask it using its first twelve, and
	 * PayNotWriteCard also copies its last six into etIDCard6.
	 */
	private String idCard;
	private String idCard012;
	/**
	 * First eight payload characters of the write chain's reply to the 1805 command, read after
	 * the same-card check has passed.
	 */
	private String issueDate;
	/**
	 * Sector keys sent after the 1500 and 1600 prefixes. The read chain's DATA step calls
	 * parseOldManCardKeyA(keyaList) just before its first use of keyA6. keyA2 and keyA5 are used
	 * only by the write chain.
	 */
	private String keyA10;
	private String keyA2;
	private String keyA5;
	private String keyA6;
	private String keyA7;
	private String keyA8;
	private String keyA9;
	/**
	 * B keys sent after the 1504 and 1604 prefixes. They are used only in the write chain from
	 * M1TEN_2 on, after GETKEYB has called parseOldManKeyB(keybList).
	 */
	private String keyB10;
	private String keyB6;
	private String keyB7;
	private String keyB8;
	private String keyB9;
	/**
	 * Key lists that DATA and GETKEYB hand to their parse methods; each must be filled before its
	 * step is posted.
	 */
	private String keyaList;
	private String keybList;
	/**
	 * Six-character text: "000000" when the largest month value read is 0, otherwise that value in
	 * decimal. The write steps parse it with new Integer, so a completed read has to set it before
	 * writing starts.
	 */
	private String lastMonth;//上次充值月份
	/**
	 * Order string handed to PayTask.payV2. GET_ORDER_INFO_OLDCARD starts no payment when it is
	 * empty.
	 */
	private String mInfoSign;
	/**
	 * Dialog closed by the write chain on success in M1WRITE and on most failure branches after
	 * the first sector writes.
	 */
	private Dialog mShareDialog;
	private String name;
	/**
	 * Device name that vHandler passes on as DEVICE_NAME; ress is passed as DEVICE_ADDRESS.
	 */
	String names;
	/**
	 * Compared numerically with lastMonth in M1NINE_10, M1TEN_A1, M1TEN_A2 and M1TEN_A3. It is
	 * also appended as text to the 1928 block data and passed to getBlock0Data.
	 */
	private String nowTime;
	/**
	 * Progress dialog that the read chain dismisses on its failure paths before showing a toast.
	 */
	ProgressDialog pd;
	private String record50;//第一条记录
	private String record51;//第二条记录
	private String record52;//第三条记录
	/**
	 * Parsed in base 10 from a single reply character, so "3" gives 3. A non-digit would raise
	 * NumberFormatException, which the surrounding IOException catch does not handle.
	 */
	private int recordTip;
	private String recordtip;
	/**
	 * Decimal text of the hex counter that M1NINE_F6 picks by month. Before the 1929 and 192A
	 * writes it is capped at "80".
	 */
	private String residue;
	String ress;
	/**
	 * One connection shared by all three handlers. Each step asks it for the stream again instead
	 * of keeping the one fetched earlier.
	 */
	BluetoothSocket socket;
	private String time50;//第一条记录时间
	private String time51;//第二条记录时间
	private String time52;//第三条记录时间
	/**
	 * High2low form of the first eight payload characters of the second block read in sectors 07,
	 * 08, 09 and 0A, replies to 181D, 1821, 1825 and 1829. Only times7 to times9 feed residue.
	 */
	private String times10;
	private String times7;
	private String times8;
	private String times9;
	/**
	 * Passed on as "checkTime" when the recharge completes.
	 */
	private String tradeDate;
	protected TextView tvCheckTime;
	private TextView tvIdcard012;
	protected TextView tvName;
	/**
	 * Payload of the reply to the 13 command in M1THREE, in both chains. getSector1KeyA, cardNo,
	 * cardAsn and calcardAsn are all derived from it.
	 */
	private String uid;
	/**
	 * Same value as ONE. Only vHandler tests it, and a Handler only receives messages sent to it,
	 * so there is no clash.
	 */
	private final int SUCCESS = 1001;

	/**
	 * Opens the reader screen for the chosen device: on SUCCESS it starts BTOldManReaderActivity
	 * with names and ress as extras, then closes this activity.
	 */
	Handler vHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SUCCESS) {
				Log.e("tag", "name:" + names + ",," + "ress:" + ress);
				Intent intent = new Intent(JzOldManScanDeviceActivityCopy.this, BTOldManReaderActivity.class);
				intent.putExtra("DEVICE_NAME", names);
				intent.putExtra("DEVICE_ADDRESS", ress);
				startActivity(intent);
				finish();
			}
		}

	};

	/**
	 * Set to true at the start of M1SIX_1 in the read chain and M1SEVEN1 in the write chain.
	 */
	private boolean needCheck = true;

  	/**
  	 * Step identifiers for mHandler and cpuHandler. One name can stand for different work in each
  	 * handler: M1SIX sends the 1805 read in the read chain but the 1804 read in the write chain.
  	 * Java rejects duplicate case values within one switch, so a new step needs a value not
  	 * already used in its handler.
  	 */
  	private final int ONE = 1001, CPUTWO = 1002, CPUTHREE = 1003, M1TWO = 2002, M1THREE = 2003, M1FOUR = 2004, M1FIVE = 2005,
			M1SIX = 2006,M1SIX_1=12006, M1SEVEN = 2007,M1SEVEN1 = 20071, M1EIGHT = 2008,M1EIGHT_1 = 20081,M1EIGHT_2=20082,M1EIGHT_21=200821, M1NINE = 2009,M1NINE_1 = 20091,M1NINE_2=20092,M1NINE_3=20093,
			M1NINE_4=20094,M1NINE_5=20095,M1NINE_6=20096,M1NINE_7=20097,M1NINE_8=20098,M1NINE_9=20099,M1NINE_10=20110,
					M1NINE_A=20198,M1NINE_B=20298,M1NINE_C=20398,M1NINE_D=20498,M1NINE_E=20598,M1NINE_F=20698,M1NINE_F1=21698,M1NINE_F2=22698,M1NINE_F3=23698,M1NINE_F4=24698,M1NINE_F5=25698,M1NINE_F6=26698,
					M1TEN=20010,M1TEN_1=20011,M1TEN_2=20012,M1TEN_4=20014,M1TEN_5=20015,M1TEN_6=20016,M1TEN_61=200116,M1TEN_7=20017,M1TEN_8=20018,
					M1TEN_9=20019,M1TEN_10=200110,M1TEN_11=200111,M1TEN_12=200112,M1TEN_13=200113,M1TEN_14=200114,M1TEN_15=200115,M1TEN_16=201116,M1TEN_17=200117,M1TEN_18=200118,M1TEN_19=200119,
					M1TEN_20=200120,M1TEN_21=200121,M1TEN_22=200122,M1TEN_23=200123,M1TEN_24=200124,M1TEN_A=21019,M1TEN_A1=21119,
					M1TEN_A2=21219,M1TEN_A3=21319,M1TEN_A4=21419,
					M1WRITE=20000, DATA = 9999,GETKEYB=1010	;

	/**
	 * Reassigned from socket in nearly every step. Each step uses only the stream it has just
	 * fetched.
	 */
	InputStream input = null;
	OutputStream output = null;
	private boolean isCard = false;
	/**
	 * Set true when a write chain is started from mmHandler and false when BLREchargeSuccess is
	 * handled.
	 */
	private boolean isWCard = false;
	private String cardType = "28";
	/**
	 * Replaced by two reply characters in M1EIGHT_2 of the read chain and M1NINE_5 of the write
	 * chain.
	 */
	private String blackState = "00";
	private String mConsumeTime = "20000000000000";
	/**
	 * Month candidates gathered in the read chain. Four come from each of the 181C, 1820 and 1824
	 * blocks and one from 1828, so each read adds thirteen. The shown code only adds to the list
	 * and sorts it.
	 */
	ArrayList<Integer> months = new ArrayList<Integer>();

	// 读卡流程：发送指令并接收读卡器应答
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every command step follows the same pattern. It reads the reply to the command sent
			// by the step before and checks status characters 7 and 8. If they pass, it stores
			// fields, writes the next frame and posts the next step. DATA is the exception: it is
			// entered with no command outstanding, so it writes without reading.
			switch (msg.what) {
			case ONE://选取卡片连接，发送
				try {
					// Getting the stream, or writing to it, sends the flow to setClose on failure.
					// When output is null, setClose is called and no step is posted.
					output = socket.getOutputStream();
					String oString = "D&I00041010";

					Log.e("tag", "发送数据" + oString);
					byte[] bytea = oString.getBytes();
					if (output != null) {
						try {
							Log.e("handleMessage: ","output"+output+"bytea"+bytea+"mHandler"+mHandler);
							output.write(bytea);
							// The reply to this frame is read by CPUTWO. Posting the step after
							// the write, rather than reading here, keeps one send and one read per
							// message.
							mHandler.sendEmptyMessage(CPUTWO);
						} catch (IOException e) {
							setClose();
						}
					} else {
						setClose();
					}
				} catch (IOException e) {
					setClose();
				}

				break;
			case CPUTWO:
				try {
					Log.e("tag", "data---- CPUTWO:");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					// One read is taken as the whole reply. When read returns 0 or -1, reads stays
					// empty and the test below fails.
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					// Any reply containing "4000" anywhere counts as a successful reset. Otherwise
					// the socket is closed, pd is dismissed, and an alert ends the activity when
					// tapped.
					if (new String(reads).contains("4000")) {
						output = socket.getOutputStream();
						String oString = "D&I00042020";

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						mHandler.sendEmptyMessage(CPUTHREE);
					} else {
						try {
							socket.close();
							pd.dismiss();
						} catch (IOException e) {
							Log.e("tag", "关闭" + e.toString());
						}

						CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, "射频复位失败,请稍后再试！", new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								finish();

							}
						});

					}
				} catch (IOException e) {
					setClose();
				}
				break;
			case CPUTHREE:
				// 读卡
				try {
					Log.e("tag", "data----: CPUTHREE");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					// A reply shorter than nine characters has no status at positions 7 and 8, so
					// the step shows a toast and leaves the switch.
					if (string.length() < 9) {
						pd.dismiss();
						Toast.makeText(JzOldManScanDeviceActivityCopy.this, "读卡失败，请重新读卡！", Toast.LENGTH_SHORT).show();
						break;
					}
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					// Here the test is reversed: the chain goes on only when the status does not
					// contain "00". With "00" the step ends without writing or posting anything.
					if (!string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String oString = "D&I0006120012";

						Log.e("tag", "发送数据  m1 :" + oString);
						byte[] bytea = oString.getBytes();
						if (output != null) {
							try {
								output.write(bytea);
								mHandler.sendEmptyMessage(M1TWO);
							} catch (IOException e) {
								setClose();
							}
						}
					}
				} catch (IOException e) {
					setClose();
				}
				break;
			case M1TWO:
				try {
					Log.e("tag", "data----: M1TWO");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					// From here on a step goes ahead only when the two status characters contain
					// "00". A failure dismisses pd and shows a toast asking for the card to be
					// placed again.
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String oString = "D&I0006130013";

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						mHandler.sendEmptyMessage(M1THREE);
					} else {
						pd.dismiss();
						initTost("读卡失败，请放置卡片！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");

				}
				break;
			case M1THREE:
				try {
					Log.e("tag", "data----: M1THREE");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// The uid is the reply without its nine-character header and its last two
						// characters. A 19-character reply therefore leaves the eight characters
						// at positions 9 to 16.
						uid = string.substring(9, string.length() - 2);
						output = socket.getOutputStream();
						String oString = "D&I0006140014";

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						mHandler.sendEmptyMessage(M1FOUR);
					} else {
						pd.dismiss();
						initTost("读卡失败，请重新读卡！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");

				}
				break;
			case M1FOUR:
				try {
					Log.e("tag", "data----: M1FOUR");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// The sector-01 key comes from Converter.getSector1KeyA(uid), so this
						// sector can be opened before the key list is fetched. The length field is
						// intToHex(c1.length()), and xorCheckout covers c1 only, not the "D&I00"
						// prefix.
						String c1 = "1500" + "01" + Converter.getSector1KeyA(uid);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						mHandler.sendEmptyMessage(M1FIVE);
					} else {
						pd.dismiss();
						initTost("读卡失败，请重新读卡！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");
				}
				break;
			case M1FIVE:
				try {
					Log.e("tag", "data----: M1FIVE");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second half of the sector-01 pair with the same key. Each sector in both
						// chains is opened by a 1500 (or 1504) frame and then a 1600 (or 1604)
						// frame, and each is checked before the next is sent.
						String c1 = "1600" + "01" + Converter.getSector1KeyA(uid);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						mHandler.sendEmptyMessage(M1SIX);
					} else {
						pd.dismiss();
						initTost("读卡失败，请放置卡片！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");
				}
				break;
			case M1SIX:
				try {
					Log.e("tag", "data----: M1SIX");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Fixed four-character read command. intToHex(4) is its payload length,
						// matching intToHex(c1.length()) in the keyed frames.
						String oString = "D&I00" + intToHex(4) + "1805" + xorCheckout("1805");

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						mHandler.sendEmptyMessage(M1SIX_1);
					} else {
						pd.dismiss();
						initTost("读卡失败，请放置卡片！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");
				}
				break;
			case M1SIX_1:
				try {
					Log.e("tag", "data----: M1SIX_1");
					input = socket.getInputStream();
					needCheck = true;
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// Payload is the reply minus the nine header characters and the last two;
						// crdcrtdate is its first eight characters.
						String format = string.substring(9, string.length() - 2);
						crdcrtdate = format.substring(0, 8);
						Log.e("ApduExecutor》", "crdcrtdate:" + crdcrtdate);

						output = socket.getOutputStream();
						// After 1805 the read chain asks for 1804. The write chain asks for these
						// two in the other order.
						String oString = "D&I00" + intToHex(4) + "1804" + xorCheckout("1804");
						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						mHandler.sendEmptyMessage(M1SEVEN);
					} else {
						pd.dismiss();
						initTost("读卡失败，请放置卡片！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");
				}
				break;
			case M1SEVEN:
				try {
					Log.e("tag", "data----: M1SEVEN");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					Log.e("tag", "data: " + data.length);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}

					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// Fields are cut at fixed positions of the whole reply, header included.
						// Positions 9 to 12 are the city code, 17 to 24 are appended to uid as
						// cardNo, 25 to 32 are the auth code, 33 and 34 the use flag, and 35 and
						// 36 the card type.
						cityCodes = string.substring(9, 13);
						Log.e("ApduExecutor》", "城市代码：" + cityCodes);
						cardNo = uid + string.substring(17, 25);
						Log.e("ApduExecutor", "cardNo----》" + cardNo);
						cardAuthCode = string.substring(25, 33);
						Log.e("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
						String use = string.substring(33, 35);
						Log.e("ApduExecutor", "use----》" + use);
						if ("02".equals(use)) {// 启用
							cardTypem1 = string.substring(35, 37);
							Log.e("ApduExecutor", "cardTypem1----》" + cardTypem1);
							// Only type "01" continues. "18" and every other type raise an alert
							// that finishes the activity when tapped. The break that follows
							// leaves the whole switch, so no key lookup starts.
							if (!"01".equals(cardTypem1)) {
								if ("18".equals(cardTypem1)) {
									CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, "请到站前路公交IC卡服务大厅办理", new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											finish();

										}
									});
								} else {// 其他卡类型
									CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, "卡类型不符合要求", new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											finish();

										}
									});
								}
								break;
							}
							// Converter.high2low(uid) is read as hexadecimal and written in
							// decimal, then left-padded to ten digits. Padding only happens from
							// nine or eight digits: 12345678 becomes "0012345678", and a value of
							// seven digits or fewer stays as it is.
							String res = Converter.high2low(uid);
							BigInteger bigInteger = new BigInteger(res, 16);
							cardAsn = bigInteger + "";
							if (cardAsn.length() == 9) {
								cardAsn = "0" + cardAsn;
							} else if (cardAsn.length() == 8) {
								cardAsn = "00" + cardAsn;
							}
							Log.i("ApduExecutor》", "onConnected: " + cardAsn);
							// The chain leaves this handler here. The DATA case below picks it up
							// and needs keyaList to be filled by then.
							getOldManCardKeyA();
						} else {
							// A card whose use flag is not "02" only gets a toast, and no further
							// step is posted.
							Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						pd.dismiss();
						initTost("读卡失败，请放置卡片！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");
				}
				break;
			case DATA:
				// Entry after the key lookup. It parses keyaList and then opens sector 06 with
				// keyA6. Because no command is outstanding, it writes at once instead of reading
				// first.
				parseOldManCardKeyA(keyaList);
				try {
					output = socket.getOutputStream();
					String c1 = "1500" + "06" + keyA6;
					String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
					byte[] bytea = oString.getBytes();
					Log.e("tag", "发送数据:" + oString);
					output.write(bytea);
					mHandler.sendEmptyMessage(M1NINE);
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");
				}
				break;
			case M1NINE:
				try {
					Log.e("tag", "data----: M1NINE");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second half of the sector-06 pair, using the keyA6 just parsed by DATA.
						String c1 = "1600" + "06" + keyA6;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1EIGHT_1);
					} else {
						pd.dismiss();
						initTost("读卡失败，请放置卡片！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");
				}
				break;

			case M1EIGHT_1:
				try {
					Log.e("tag", "data----: M1NINE_1");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Reads block 1818 once sector 06 is open. M1EIGHT_2 parses the reply.
						String oString = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1EIGHT_2);
					} else {
						pd.dismiss();
						initTost("读卡失败，请放置卡片！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");
				}
				break;
			case M1EIGHT_2:
				try {
					Log.e("tag", "data----: M1NINE_2");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// These offsets count from the start of the whole reply, header included.
						// Position 12 is recordtip, 13 to 16 the hex counter, 23 and 24
						// blackState. For example, "001A" at 13 to 16 gives cardIndex 26.
						recordtip = string.substring(12, 13);
						blackState=string.substring(23, 25);
						// The shared ContentManager flag is set to true as soon as this reply
						// passes its status check, before blackState is looked at.
						ContentManager.getInstance().setCardCanPay(true);
						Log.e("ApduExecutor》", "黑名单标识" + blackState);
						String cardIndex00 = string.substring(13, 17);
						Log.e("ApduExecutor》", "交易序号" + cardIndex00);

						cardIndex = Integer.parseInt(cardIndex00, 16);
						recordTip = Integer.parseInt(recordtip);

						output = socket.getOutputStream();
						// Opens sector 07 with keyA7. M1NINE_6 sends the 1600 half.
						String c2 = "1500" + "07" + keyA7;
						String oString = "D&I00" + intToHex(c2.length()) + c2 + xorCheckout(c2);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_6);
					} else {
						// From this step on, failures show initwriteCard's message instead of
						// dismissing pd. An IOException only prints its stack trace and posts no
						// further step.
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			case M1NINE_6:
				try {
					Log.e("tag", "data----: M1NINE_6");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c2 = "1600" + "07" + keyA7;
						String oString = "D&I00" + intToHex(c2.length()) + c2 + xorCheckout(c2);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_7);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_7:
				try {
					Log.e("tag", "data----: M1NINE_7");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Reads block 181C. Its payload holds the first group of four month
						// values.
						String oString = "D&I00" + intToHex(4) + "181C" + xorCheckout("181C");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_8);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_8:
				try {
					Log.e("tag", "data----: M1NINE_8");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// Payload characters 8 to 31 hold four six-character decimal values, each
						// added to months. Characters 8 to 13 reading "201907", for example, add
						// 201907. new Integer parses in base 10, so a non-digit raises
						// NumberFormatException, which this catch does not handle.
						String string2 = string.substring(9, string.length() - 2);
						Log.i("ApduExecutor》", "70:" + string2);
						Integer integer1 = new Integer(string2.substring(8, 14));
						months.add(integer1);
						Integer integer2 = new Integer(string2.substring(14, 20));
						months.add(integer2);
						Integer integer3 = new Integer(string2.substring(20, 26));
						months.add(integer3);
						Integer integer4 = new Integer(string2.substring(26, 32));
						months.add(integer4);

						output = socket.getOutputStream();
						// Reads block 181D, the sector-07 block whose payload starts with the
						// counter saved as times7.
						String oString = "D&I00" + intToHex(4) + "181D" + xorCheckout("181D");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_9);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_9:
				try {
					Log.e("tag", "data----: M1NINE_9");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						String mString = string.substring(9, string.length() - 2);
						Log.i("ApduExecutor》", "71:" + mString);
						// times7 is kept as text in high2low form. M1NINE_F6 parses it as
						// hexadecimal only when the latest month falls in the 1, 4, 7, 10 group.
						times7 = Converter.high2low(mString.substring(0, 8));
						Log.i("ApduExecutor》", "71:" + mString);
						output = socket.getOutputStream();
						// Moves on to sector 08 with keyA8; the reads that follow repeat the
						// sector-07 pattern for block 1820 and block 1821.
						String c1 = "1500" + "08" + keyA8;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_A);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			case M1NINE_A:
				try {
					Log.e("tag", "data----: M1NINE_A");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c1 = "1600" + "08" + keyA8;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_B);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_B:
				try {
					Log.e("tag", "data----: M1NINE_B");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1820" + xorCheckout("1820");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_C);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_C:
				try {
					Log.e("tag", "data----: M1NINE_C");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						String string2 = string.substring(9, string.length() - 2);
						Log.i("ApduExecutor》", "80:" + string2);
						// Second group of four six-character values, from payload characters 8 to
						// 31 of block 1820.
						Integer time80 = new Integer(string2.substring(8, 14));
						months.add(time80);
						Integer time81 = new Integer(string2.substring(14, 20));
						months.add(time81);
						Integer time82 = new Integer(string2.substring(20, 26));
						months.add(time82);
						Integer time83 = new Integer(string2.substring(26, 32));
						months.add(time83);
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1821" + xorCheckout("1821");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_D);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_D:
				try {
					Log.e("tag", "data----: M1NINE_D");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						String mString = string.substring(9, string.length() - 2);
						Log.i("ApduExecutor》", "81:" + mString);
						// Counter for the 2, 5, 8, 11 month group, from the first eight payload
						// characters of block 1821.
						times8 = Converter.high2low(mString.substring(0, 8));
						Log.i("ApduExecutor》", "81:" + mString);
						output = socket.getOutputStream();
						// Sector 09 with keyA9; blocks 1824 and 1825 follow the same pattern.
						String c1 = "1500" + "09" + keyA9;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_E);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_E:
				try {
					Log.e("tag", "data----: M1NINE_E");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c1 = "1600" + "09" + keyA9;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_F);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_F:
				try {
					Log.e("tag", "data----: M1NINE_F");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1824" + xorCheckout("1824");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_F1);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_F1:
				try {
					Log.e("tag", "data----: M1NINE_F1");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						String string2 = string.substring(9, string.length() - 2);
						Log.i("ApduExecutor》", "90:" + string2);
						// Third group of four values, from payload characters 8 to 31 of block
						// 1824.
						Integer time90 = new Integer(string2.substring(8, 14));
						months.add(time90);
						Integer time91 = new Integer(string2.substring(14, 20));
						months.add(time91);
						Integer time92 = new Integer(string2.substring(20, 26));
						months.add(time92);
						Integer time93 = new Integer(string2.substring(26, 32));
						months.add(time93);
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1825" + xorCheckout("1825");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_F2);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			case M1NINE_F2:
				try {
					Log.e("tag", "data----: M1NINE_F2");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						String string2 = string.substring(9, string.length() - 2);
						Log.i("ApduExecutor》", "91:" + string2);
						// Counter for the 3, 6, 9, 12 month group, from block 1825.
						times9 = Converter.high2low(string2.substring(0, 8));
						Log.i("ApduExecutor》", "91:" + string2);
						output = socket.getOutputStream();
						// Sector 0A with keyA10, for blocks 1828 and 1829.
						String c2 = "1500" + "0A" + keyA10;
						String oString = "D&I00" + intToHex(c2.length()) + c2 + xorCheckout(c2);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_F3);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_F3:
				try {
					Log.e("tag", "data----: M1NINE_E");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c1 = "1600" + "0A" + keyA10;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_F4);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_F4:
				try {
					Log.e("tag", "data----: M1NINE_F");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1828" + xorCheckout("1828");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_F5);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_F5:
				try {
					Log.e("tag", "data----: M1NINE_8");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						String string2 = string.substring(9, string.length() - 2);
						Log.i("ApduExecutor》", "100:" + string2);
						// Only the last six-character value, payload characters 26 to 31, is taken
						// from this block, so sector 0A adds one month instead of four.
						Integer time10 = new Integer(string2.substring(26, 32));
						months.add(time10);
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1829" + xorCheckout("1829");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						mHandler.sendEmptyMessage(M1NINE_F6);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_F6:
				try {
					Log.e("tag", "data----: M1NINE_8");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						String string2 = string.substring(9, string.length() - 2);
						Log.i("ApduExecutor》", "101:" + string2);
						// times10 is stored but plays no part in the residue choice below.
						times10 = Converter.high2low(string2.substring(0, 8));
						Log.i("ApduExecutor》", "101:" + string2);
						Log.i("ApduExecutor》", "months:" + months.size());
						// The ascending sort puts the largest value last. The read chain has added
						// thirteen values by this step, so get(size() - 1) has an element to
						// return.
						Collections.sort(months);
						// 取最大值
						Log.i("ApduExecutor", "--->到这里了" + months.get(months.size() - 1));
						// "000000" keeps the six-character shape when the largest value is 0.
						// Otherwise the number becomes decimal text again, so 201907 gives
						// "201907".
						if (months.get(months.size() - 1) == 0) {
							lastMonth = "000000";
						} else {
							lastMonth = months.get(months.size() - 1)+"";
						}
						Log.i("ApduExecutor", "--->到这里了" + lastMonth);

						// substring(4) keeps what follows the fourth character, which is the last
						// two characters of a six-character value. "201907" gives 7 and "000000"
						// gives 0.
						int lastMonth_last2 = Integer.parseInt(lastMonth.substring(4));

						// The month picks its counter by remainder mod 3. 1, 4, 7 and 10 use
						// times7; 2, 5, 8 and 11 use times8; 3, 6, 9 and 12 use times9; anything
						// else, 0 included, gives "0". For example, "201908" picks times8, and a
						// times8 of "0000001E" gives residue "30".
						if (lastMonth_last2 == 1 || lastMonth_last2 == 4 || lastMonth_last2 == 7 || lastMonth_last2 == 10) {
							residue = Integer.parseInt(times7, 16)+"";
						} else if (lastMonth_last2 == 2 || lastMonth_last2 == 5 || lastMonth_last2 == 8 || lastMonth_last2 == 11) {
							residue = Integer.parseInt(times8, 16)+"";
						} else if (lastMonth_last2 == 3 || lastMonth_last2 == 6 || lastMonth_last2 == 9 || lastMonth_last2 == 12) {
							residue = Integer.parseInt(times9, 16)+"";
						} else {
							residue = "0";
						}

						// Called only after lastMonth and residue are set, so it sees the values
						// of this read.
						getOldCardCheckStatus();
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 99999:
				// 99999 is a literal message id rather than a named step. It only shows
				// Commons.NetError.
				Toast.makeText(JzOldManScanDeviceActivityCopy.this, Commons.NetError, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Message ids for mmHandler, which handles payment results, screen updates and the start of
	 * the write chain.
	 */
	private final int Normal = 9090, PayNotWriteCard = 9099, IndentifyFaceNotPay = 9098,CheckSuccess=9010;

	private final int SDK_PAY_FLAG_OLDCARD = 9110;
	private final int GET_ORDER_INFO_OLDCARD = 9111;
	private final int BLREchargeSuccess = 90009;

	/**
	 * Runs on the thread that built the activity, since the Handler is created without a Looper
	 * argument. The payment thread reports back through it.
	 */
	Handler mmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case GET_ORDER_INFO_OLDCARD:
				// Nothing happens when mInfoSign is empty. payV2 waits for the payment to finish,
				// so it runs on a new thread, and its result map comes back as
				// SDK_PAY_FLAG_OLDCARD.
				if (!mInfoSign.isEmpty()) {
					final String orderInfo = mInfoSign;
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(JzOldManScanDeviceActivityCopy.this);
							// 调用支付接口，获取支付结果
							Map<String, String> result = alipay.payV2(orderInfo, true);
							Log.i("msp", result.toString());

							Message msg = new Message();
							msg.what = SDK_PAY_FLAG_OLDCARD;
							msg.obj = result;
							// Sending to mmHandler moves the result from the payment thread back
							// to the activity's thread, where views may be touched.
							mmHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}
				break;
			case SDK_PAY_FLAG_OLDCARD:
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// On any status other than "9000", the memo text from the result is shown as a
				// toast and no write starts.
				String message = payResult.getMemo();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付宝支付成功，开始写卡
					showdialog();
					// Marks a write as running and restarts the reader from cpuHandler's ONE. The
					// card now on the reader must produce the same cardAsn, or the write stops at
					// M1THREE.
					isWCard=true;
					cpuHandler.sendEmptyMessage(ONE);
				} else {
					Log.i("ApduExecutor", "handleMessage: ++++++++++" + resultStatus);
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				}
				break;
			case CheckSuccess://验登完成
				// Hands over to PayInsurance once the check has succeeded.
				PayInsurance();
				break;
			case BLREchargeSuccess://充值完成
                Log.e("tag","充值完成！");
                // The completion screen receives name, idCard, cardAsn as "cardNo" and tradeDate
                // as "checkTime".
                Intent intents = new Intent(JzOldManScanDeviceActivityCopy.this,JzOldManM1DeviceRechargeSuccActivity.class);
                intents.putExtra("name", name); //姓名
                intents.putExtra("idCard", idCard);//身份证号码
                intents.putExtra("cardNo", cardAsn);//卡编号
                intents.putExtra("checkTime", tradeDate);//校验时间
                finish();
                isWCard=false;
				startActivity(intents);
                finish();
                break;

			case Normal:
				Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:"
						+lastMonth);
				Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:"
						+residue);
				// Shows the values from the last read. The id number is masked: the first six of
				// its first twelve characters, then six asterisks. An 18-character number
				// therefore shows as its first six characters followed by "******".
				tvName.setText(name);
				tvCheckTime.setText(lastMonth);
				card_no.setText(cardAsn);
				idCard012=idCard.substring(0, 12);
				tvIdcard012.setText(idCard012.substring(0, 6)+ "******");
				break;
			case PayNotWriteCard:
				Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
				Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
				tvName.setText(name);
				tvCheckTime.setText(lastMonth);
				card_no.setText(cardAsn);
				idCard012=idCard.substring(0, 12);
				tvIdcard012.setText(idCard012.substring(0, 6)+ "******");
				// The last six id characters are filled in and locked so they cannot be edited.
				// The write chain then starts at once, without a payment step.
				etIDCard6.setText(idCard.substring(idCard.length()-6));
				etIDCard6.setEnabled(false);
				showdialog();
				isWCard=true;
				cpuHandler.sendEmptyMessage(ONE);
				break;
			case IndentifyFaceNotPay:
				Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:"+ lastMonth);
				Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:"+ residue);

				// Same display as Normal; no write is started.
				tvName.setText(name);
				tvCheckTime.setText(lastMonth);
				card_no.setText(cardAsn);
				idCard012=idCard.substring(0, 12);
				tvIdcard012.setText(idCard012.substring(0, 6)+ "******");
				break;
			default:
				break;
			}
		}
	};

	private int isNum = 0;
	private int number = 1;
	private String cityCode = "5070";
	/**
	 * Overwritten by the read chain's M1SEVEN with reply positions 9 to 12.
	 */
	private String cityCodes = "5070";
	private String TERMINAL_ID = Const.TERMINAL_JZ_ID;
	private String lastRechargeApdu = "0000000000000000000000000000000000000000000000";// 上次验登校验APDU
	/**
	 * Replaced in M1NINE_10 by whichever of record50, record51 and record52 has the latest time.
	 */
	private String lastConsumeApdu = "0000000000000000000000000000000000000000000000";// 上次消费校验APDU数据
	private String physicsNo = "00000000";

	// 写卡流程：支付成功后重新读卡并写入充值数据
	private final Handler cpuHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Write chain, using the same send-then-post pattern as the read chain, with three
			// differences. Reset failures retry instead of ending. The uid must give the stored
			// cardAsn. Most failures after the first sector writes close mShareDialog and report
			// through initwriteCard.
			switch (msg.what) {
			case ONE:
				try {
					output = socket.getOutputStream();
					String oString = "D&I00041010";

					Log.e("tag", "发送数据" + oString);
					byte[] bytea = oString.getBytes();
					if (output != null) {
						try {
							output.write(bytea);
							cpuHandler.sendEmptyMessage(CPUTWO);
						} catch (IOException e1) {
							e1.printStackTrace();
							setClose();
						}
					} else {
						setClose();
					}
				} catch (IOException e) {
					e.printStackTrace();
					try {
						output = socket.getOutputStream();
						// If getting the stream fails, the 2A2A frame is sent and ONE is posted
						// again. The loop ends when a write goes through, or when this second
						// attempt fails too and setClose runs.
						String oString = "D&I00042A2A";

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						cpuHandler.sendEmptyMessage(ONE);
					} catch (IOException e1) {
						e1.printStackTrace();
						setClose();
					}
				}
				break;
			case CPUTWO:
				try {
					Log.e("tag", "data---- CPUTWO:");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					// Without "4000", the write chain sends the 2A2A frame and loops back to ONE
					// instead of ending as the read chain does.
					if (new String(reads).contains("4000")) {
						output = socket.getOutputStream();
						String oString = "D&I00042020";

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						cpuHandler.sendEmptyMessage(CPUTHREE);
					} else {
						output = socket.getOutputStream();
						String oString = "D&I00042A2A";

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						cpuHandler.sendEmptyMessage(ONE);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case CPUTHREE:
				try {
					Log.e("tag", "data----: CPUTHREE");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					if (string.length() < 9) {
						pd.dismiss();
						Toast.makeText(JzOldManScanDeviceActivityCopy.this, "读卡失败，请重新读卡！", Toast.LENGTH_SHORT).show();
						break;
					}
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (!string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Continues only on a status other than "00", as the read chain does. The
						// frame sent here differs from the one sent in the read chain's CPUTHREE.
						String oString = "D&I00041212";

						Log.e("tag", "发送数据  m1 :" + oString);
						byte[] bytea = oString.getBytes();
						if (output != null) {
							try {
								output.write(bytea);
								cpuHandler.sendEmptyMessage(M1TWO);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case GETKEYB:
				Log.e("tag", "data----: GETKEYB");
				// Entered from outside the chain, like DATA. It parses keybList, then opens sector
				// 06 with keyA6 and continues at M1TEN. Later writes use lastMonth, nowTime and
				// residue, which only a completed read sets.
				parseOldManKeyB(keybList);
				try {
					output = socket.getOutputStream();
					String c1 = "1500" + "06" + keyA6;
					String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
					byte[] bytea = oString.getBytes();
					Log.e("tag", "发送数据:" + oString);
					output.write(bytea);
					cpuHandler.sendEmptyMessage(M1TEN);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE:
				try {
					Log.e("tag", "data----: M1NINE");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Reached after the sector-02 pair. It reads block 1809, whose first eight
						// payload characters hold the balance.
						String oString = "D&I00" + intToHex(4) + "1809" + xorCheckout("1809");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE_2);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1WRITE:
				try {
					Log.e("tag", "data----: M1WRITE");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					// This reply belongs to the last restore write of block 19. Only when it
					// passes is confirm() called.
					if (string.substring(7, 9).contains("00")) {
						mShareDialog.dismiss();
						Log.e("tag", "写卡成功");
						confirm();
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1SEVEN1:
				try {
					Log.e("tag", "data----: M1SIX_1");
					input = socket.getInputStream();
					needCheck = true;
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// Same cut as crdcrtdate in the read chain: the first eight characters of
						// the payload.
						String format = string.substring(9, string.length() - 2);
						issueDate = format.substring(0, 8);
						Log.e("ApduExecutor》", "issueDate:" + issueDate);
						output = socket.getOutputStream();
						// Sector 02 is opened with keyA2; M1EIGHT_21 sends the 1600 half.
						String c1 = "1500" + "02" + keyA2;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1EIGHT_21);
					} else {
						pd.dismiss();
						initTost("读卡失败，请放置卡片！");
					}
				} catch (IOException e) {
					pd.dismiss();
					initTost("读卡失败，请重新读卡！");
				}
				break;
			case M1NINE_10:
				try {
					Log.e("tag", "data----: M1NINE_8");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// Third record, from block 1816. Each time string is the first eight
						// characters of MCM2NormalTime applied to the record's first eight
						// characters.
						record52 = string.substring(9, string.length() - 2);
						time52 = Converter.MCM2NormalTime(record52.substring(0, 8)).substring(0, 8);
						Log.e("ApduExecutor", "record52--->" + record52);
						Log.e("ApduExecutor", "time52--->" + time52);
						int integer50 = new Integer(time50);
						int integer51 = new Integer(time51);
						int integer52 = new Integer(time52);
						// 取最近一条记录作为上次消费记录
						if (integer50 >= integer51) {
							if (integer50 >= integer52) {
								lastConsumeApdu = record50;
							} else {
								lastConsumeApdu = record52;
							}
						} else if (integer51 >= integer52) {
							lastConsumeApdu = record51;
						} else {
							lastConsumeApdu = record52;
						}
						Log.i("ApduExecutor", "写卡:充值请求之前:lastMonth" + lastMonth);
						Log.i("ApduExecutor", "写卡:充值请求之前:nowTime " + nowTime);
						int integer = new Integer(lastMonth);
						int integer2 = new Integer(nowTime);
						// Only matching months keep residue. With lastMonth 201907, a nowTime of
						// 201907 keeps it, while 201908 or 201906 give "0".
						if (integer2 > integer) {
							cardTicks = "0";
						} else if (integer2 == integer) {
							cardTicks = residue;
						} else {
							cardTicks = "0";
						}
						// The chain continues outside this handler; GETKEYB expects keybList to be
						// filled by then.
						getOldManCardKeyB();
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_A:
				try {
					Log.e("tag", "data----: M1TEN_A");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second half of the sector-0A pair, using the B key before its blocks are
						// written.
						String c1 = "1604" + "0A" + keyB10;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_A1);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_A1:
				try {
					Log.e("tag", "data----: M1TEN_A1");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						Integer integer = new Integer(lastMonth);
						Integer integer2 = new Integer(nowTime);
						String xorstring = "1928";
						// A nowTime later than lastMonth gives 32 zeros. Otherwise the block is 80
						// as hex ("50") passed to getFormatMoney with width 8, then eighteen
						// zeros, then nowTime. The length field is taken from xorstring.length()
						// whichever branch runs.
						if (integer2 > integer) {
							xorstring += "00000000000000000000000000000000";
						} else {
							xorstring += Converter.getFormatMoney(
									Integer.toHexString(80), 8)
									+ "000000000000000000" + nowTime;
						}
						String oString = "D&I00" + intToHex(xorstring.length()) + xorstring
								+ xorCheckout(xorstring);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_A2);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_A2:
				try {
					Log.e("tag", "data----: M1TEN_A2");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						Integer integer = new Integer(lastMonth);
						Integer integer2 = new Integer(nowTime);
						// Values of 80 and above are written as 80: 95 becomes "80", while 30
						// stays "30". The capped value also stays in residue.
						if ((Integer.parseInt(residue)) >= 80) {
							residue = "80";
						}
						String xorstring = "";
						// A nowTime later than lastMonth writes the fixed block; otherwise
						// get10Block1Data(residue) is written. M1TEN_A3 makes the same choice for
						// 192A, so 1929 and 192A receive the same data.
						if (integer2 > integer) {
							xorstring = "00000000FFFFFFFF0000000029D629D6";
						} else {
							xorstring = get10Block1Data(residue);
						}

						output = socket.getOutputStream();
						String oString3 = "1929" + xorstring;
						oString3 = "D&I00" + intToHex(oString3.length()) + oString3
								+ xorCheckout(oString3);
						byte[] bytea = oString3.getBytes();
						Log.e("tag", "发送数据:" + oString3);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_A3);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_A3:
				try {
					Log.e("tag", "data----: M1TEN_A3");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						Integer integer = new Integer(lastMonth);
						Integer integer2 = new Integer(nowTime);
						if ((Integer.parseInt(residue)) >= 80) {
							residue = "80";
						}
						String xorstring = "";
						if (integer2 > integer) {
							xorstring = "00000000FFFFFFFF0000000029D629D6";
						} else {
							xorstring = get10Block1Data(residue);
						}

						output = socket.getOutputStream();
						String oString3 = "192A" + xorstring;
						oString3 = "D&I00" + intToHex(oString3.length()) + oString3
								+ xorCheckout(oString3);
						byte[] bytea = oString3.getBytes();
						Log.e("tag", "发送数据:" + oString3);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_A4);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_A4:
				try {
					Log.e("tag", "data----: M1TEN_A5");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Sector 0A is finished; sector 07 is opened with keyB7, and M1TEN_7 sends
						// the 1604 half.
						String c1 = "1504" + "07" + keyB7;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_7);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1EIGHT_21:
				try {
					Log.e("tag", "data----: M1EIGHT_21");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second half of the sector-02 pair. M1NINE then reads block 1809.
						String c1 = "1600" + "02" + keyA2;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_16:
				try {
					Log.e("tag", "data----: M1TEN_16");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Block 1922 has been written. Sector 09 is opened with keyB9 next.
						String c1 = "1504" + "09" + keyB9;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_17);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TWO:
				try {
					Log.e("tag", "data----: M1TWO");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Same reader command as the read chain's M1TWO. Here a failure goes to
						// initwriteCard instead of a toast.
						String oString = "D&I0006130013";

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1THREE);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1THREE:
				try {
					Log.e("tag", "data----: M1THREE");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						uid = string.substring(9, string.length() - 2);
						// Same derivation and padding as cardAsn in the read chain, so the same
						// uid gives an equal string. A mismatch calls showTip and ends the chain
						// before any key is sent.
						String res = Converter.high2low(uid);
						BigInteger bigInteger = new BigInteger(res, 16);
						calcardAsn = bigInteger + "";
						if (calcardAsn.length() == 9) {
							calcardAsn = "0" + calcardAsn;
						} else if (calcardAsn.length() == 8) {
							calcardAsn = "00" + calcardAsn;
						}
						// 写卡时必须是读卡时的同一张卡
						if (!cardAsn.equals(calcardAsn)) {
							showTip("请使用同一张卡片");
							break;
						}
						output = socket.getOutputStream();
						String oString = "D&I0006140014";

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1FOUR);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1FOUR:
				try {
					Log.e("tag", "data----: M1FOUR");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Sector 01 is opened with the key derived from the new uid, as in the
						// read chain.
						String c1 = "1500" + "01" + Converter.getSector1KeyA(uid);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1FIVE);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1FIVE:
				try {
					Log.e("tag", "data----: M1FIVE");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c1 = "1600" + "01" + Converter.getSector1KeyA(uid);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);

						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1SIX);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1SIX:
				try {
					Log.e("tag", "data----: M1SIX");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// The write chain reads 1804 first and 1805 afterwards, the reverse of the
						// read chain.
						String oString = "D&I00" + intToHex(4) + "1804" + xorCheckout("1804");
						Log.e("tag", "发送数据" + oString);
						byte[] bytea = oString.getBytes();
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1SEVEN);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1SEVEN:
				try {
					Log.e("tag", "data----: M1SEVEN");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// Same reply positions as the read chain's M1SEVEN. The city code is not
						// taken and the card type is not checked here. Only the use flag "02" lets
						// the chain go on.
						cardNo = uid + string.substring(17, 25);
						Log.e("ApduExecutor", "cardNo----》" + cardNo);
						cardAuthCode = string.substring(25, 33);
						Log.e("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
						String use = string.substring(33, 35);
						Log.e("ApduExecutor", "use----》" + use);
						if ("02".equals(use)) {// 启用
							cardTypem1 = string.substring(35, 37);
							Log.e("ApduExecutor", "cardTypem1----》" + cardTypem1);
							output = socket.getOutputStream();
							String oString = "D&I00" + intToHex(4) + "1805" + xorCheckout("1805");
							Log.e("tag", "发送数据" + oString);
							byte[] bytea = oString.getBytes();
							output.write(bytea);
							cpuHandler.sendEmptyMessage(M1SEVEN1);
						} else {
							Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN:
				try {
					Log.e("tag", "data----: M1TEN");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second half of the sector-06 A-key pair; M1TEN_1 then reads block 1818.
						String c1 = "1600" + "06" + keyA6;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_1);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_1:
				try {
					Log.e("tag", "data----: M1TEN_1");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_2);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_2:
				try {
					Log.e("tag", "data----: M1TEN_2");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// Both copies are kept for the end of the chain, where M1TEN_23 and
						// M1TEN_24 write them back with 00 and FF.
						dataSector60 = string.substring(9, string.length() - 2);
						dataSector61 = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(dataSector60)))
								.toUpperCase();
						Log.i("ApduExecutor", "dataSector60" + dataSector60);
						Log.i("ApduExecutor", "dataSector61" + dataSector61);
						output = socket.getOutputStream();
						// Sector 06 is opened again, now with keyB6 and the 1504 and 1604
						// prefixes, before any block of it is written.
						String c1 = "1504" + "06" + keyB6;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_4);
					} else {
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_4:
				try {
					Log.e("tag", "data----: M1TEN_4");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c1 = "1604" + "06" + keyB6;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_5);
					} else {
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_5:
				try {
					Log.e("tag", "data----: M1TEN_5");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Block 18 is written back with its characters 14 and 15 replaced by A5,
						// the rest unchanged. substring(0, 14) keeps seven bytes, then comes one
						// byte, then substring(16). M1TEN_23 writes 00 in the same spot after the
						// other sectors.
						String c1 = "1918" + dataSector60.substring(0, 14) + "A5"
								+ dataSector60.substring(16);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_6);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_6:
				try {
					Log.e("tag", "data----: M1TEN_6");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Block 19 gets 5A in the same spot, from the transformed copy. M1TEN_24
						// later writes FF there.
						String c1 = "1919" + dataSector61.substring(0, 14) + "5A"
								+ dataSector61.substring(16);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);

						cpuHandler.sendEmptyMessage(M1TEN_61);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_7:
				try {
					Log.e("tag", "data----: M1TEN_7");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second half of the sector-07 B-key pair.
						String c1 = "1604" + "07" + keyB7;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_8);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_8:
				try {
					Log.e("tag", "data----: M1TEN_8");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Sectors 07, 08 and 09 are rewritten the same way. Their first block
						// comes from getBlock0Data with the sector number, lastMonth and nowTime.
						// Their next two blocks come from getBlock1Data with the same sector
						// number.
						String c1 = "191C" + getBlock0Data("7", lastMonth, nowTime);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_9);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_9:
				try {
					Log.e("tag", "data----: M1TEN_9");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second sector-07 block, from getBlock1Data("7").
						String c1 = "191D" + getBlock1Data("7");
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_10);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_2:
				try {
					Log.e("tag", "data----: M1NINE_2");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						String string2 = string.substring(9, string.length() - 2);
						// The balance is the first eight payload characters. CardLeft reads them
						// little-endian, so "E8030000" gives 1000.
						cardLeft = string2.substring(0, 8);
						Log.e("ApduExecutor", "电子钱包余额----》" + cardLeft);
						CardLeft = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft)).order(ByteOrder.LITTLE_ENDIAN).getInt();
						Log.e("ApduExecutor", "电子钱包余额----》" + CardLeft);
						output = socket.getOutputStream();
						// Sector 06 is opened with keyA6 after the balance read; M1NINE_4 then
						// reads block 1818.
						String c1 = "1500" + "06" + keyA6;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE_3);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_3:
				try {
					Log.e("tag", "data----: M1NINE_3");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c1 = "1600" + "06" + keyA6;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE_4);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_4:
				try {
					Log.e("tag", "data----: M1NINE_4");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE_5);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_5:
				try {
					Log.e("tag", "data----: M1NINE_5");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						String string2 = string.substring(9, string.length() - 2);
						// These offsets count within the payload, not the whole reply. Character 3
						// is recordtip, 4 to 7 the hex counter, 12 and 13 blackState.
						recordtip = string2.substring(3, 4);
						blackState = string2.substring(12, 14);
						String cardIndex00 = string2.substring(4, 8);
						Log.e("ApduExecutor》", "交易序号" + cardIndex00);
						cardIndex = Integer.parseInt(cardIndex00, 16);
						recordTip = Integer.parseInt(recordtip);
						output = socket.getOutputStream();
						// Sector 05 is opened with keyA5 before the three record blocks are read.
						String c1 = "1500" + "05" + keyA5;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE_6);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_6:
				try {
					Log.e("tag", "data----: M1NINE_6");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c1 = "1600" + "05" + keyA5;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE_7);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_7:
				try {
					Log.e("tag", "data----: M1NINE_7");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// First record block; 1815 and 1816 follow in the next two steps.
						String oString = "D&I00" + intToHex(4) + "1814" + xorCheckout("1814");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE_8);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_8:
				try {
					Log.e("tag", "data----: M1NINE_8");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						// The record is the full payload. Its first eight characters, converted by
						// MCM2NormalTime, give the time used for comparison in M1NINE_10.
						record50 = string.substring(9, string.length() - 2);
						time50 = Converter.MCM2NormalTime(record50.substring(0, 8)).substring(0, 8);
						Log.e("ApduExecutor", "record50--->" + record50);
						Log.e("ApduExecutor", "time50--->" + time50);
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1815" + xorCheckout("1815");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE_9);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1NINE_9:
				try {
					Log.e("tag", "data----: M1NINE_8");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						record51 = string.substring(9, string.length() - 2);
						// Second record, from block 1815, cut the same way as record50.
						time51 = Converter.MCM2NormalTime(record51.substring(0, 8)).substring(0, 8);
						Log.e("ApduExecutor", "record51--->" + record51);
						Log.e("ApduExecutor", "time51--->" + time51);
						output = socket.getOutputStream();
						String oString = "D&I00" + intToHex(4) + "1816" + xorCheckout("1816");
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1NINE_10);
					} else {
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_10:
				try {
					Log.e("tag", "data----: M1TEN_10");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Third sector-07 block, written with the same getBlock1Data("7") data as
						// 191D.
						String c1 = "191E" + getBlock1Data("7");
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_11);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_11:
				try {
					Log.e("tag", "data----: M1TEN_11");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Sector 07 is finished; sector 08 is opened with keyB8.
						String c1 = "1504" + "08" + keyB8;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_12);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_12:
				try {
					Log.e("tag", "data----: M1TEN_12");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c1 = "1604" + "08" + keyB8;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_13);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_13:
				try {
					Log.e("tag", "data----: M1TEN_13");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// First sector-08 block, from getBlock0Data for "8".
						String c1 = "1920" + getBlock0Data("8", lastMonth, nowTime);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_14);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_14:
				try {
					Log.e("tag", "data----: M1TEN_14");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second sector-08 block, from getBlock1Data("8").
						String c1 = "1921" + getBlock1Data("8");
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_15);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_15:
				try {
					Log.e("tag", "data----: M1TEN_15");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Third sector-08 block, with the same data as 1921.
						String c1 = "1922" + getBlock1Data("8");
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_16);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_61:
				try {
					Log.e("tag", "data----: M1TEN_6");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						Log.i("ApduExecutor", "写卡:changeCardFile:lastMonth "
								+lastMonth);
						Log.i("ApduExecutor", "写卡:changeCardFile:nowTime "
								+nowTime);

						output = socket.getOutputStream();
						// Block 19 has been marked. Sector 0A is opened with keyB10 so that 1928
						// to 192A can be written.
						String c1 = "1504" + "0A" + keyB10;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_A);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_17:
				try {
					Log.e("tag", "data----: M1TEN_17");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second half of the sector-09 B-key pair.
						String c1 = "1604" + "09" + keyB9;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_18);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_18:
				try {
					Log.e("tag", "data----: M1TEN_18");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// First sector-09 block, from getBlock0Data for "9".
						String c1 = "1924" + getBlock0Data("9", lastMonth, nowTime);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_19);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_19:
				try {
					Log.e("tag", "data----: M1TEN_19");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Second sector-09 block, from getBlock1Data("9").
						String c1 = "1925" + getBlock1Data("9");
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_20);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_20:
				try {
					Log.e("tag", "data----: M1TEN_20");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Third sector-09 block, with the same data as 1925.
						String c1 = "1926" + getBlock1Data("9");
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_21);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_21:
				try {
					Log.e("tag", "data----: M1TEN_21");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Sectors 07 to 0A were opened after the marker writes. Sector 06 has to
						// be opened again with keyB6 before blocks 18 and 19 can be restored.
						String c1 = "1504" + "06" + keyB6;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_22);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_22:
				try {
					Log.e("tag", "data----: M1TEN_22");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						String c1 = "1604" + "06" + keyB6;
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_23);
					} else {
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_23:
				try {
					Log.e("tag", "data----: M1TEN_23");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Block 18 is restored from the saved copy with 00 at characters 14 and
						// 15.
						String c1 = "1918" + dataSector60.substring(0, 14) + "00"
								+ dataSector60.substring(16);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1TEN_24);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case M1TEN_24:
				try {
					Log.e("tag", "data----: M1TEN_24");
					input = socket.getInputStream();
					byte[] data = new byte[1024];
					byte[] reads = new byte[0];
					int len = input.read(data);
					if (len > 0) {
						reads = new byte[len];
						System.arraycopy(data, 0, reads, 0, len);
						Log.e("tag", "data:" + new String(reads));
					}
					String string = new String(reads);
					Log.e("tag", "data:" + string.length() + ",," + string.substring(7, 9));
					if (string.substring(7, 9).contains("00")) {
						output = socket.getOutputStream();
						// Block 19 is restored with FF in the same spot. M1WRITE reads the reply
						// to this last write.
						String c1 = "1919" + dataSector61.substring(0, 14) + "FF"
								+ dataSector61.substring(16);
						String oString = "D&I00" + intToHex(c1.length()) + c1 + xorCheckout(c1);
						byte[] bytea = oString.getBytes();
						Log.e("tag", "发送数据:" + oString);
						output.write(bytea);
						cpuHandler.sendEmptyMessage(M1WRITE);
					} else {
						Log.e("tag", "写卡失败");
						mShareDialog.dismiss();
						initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Android creates activities through this no-argument constructor, so the three Handlers built
	 * by field initializers attach to the thread creating the activity.
	 */
	public JzOldManScanDeviceActivityCopy() {
		// the handlers and default values are set by the field initializers
	}
}
