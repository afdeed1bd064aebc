package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import com.valsarix.zkzntravelapp.bluetooth.JzOldManM1DeviceRechargeSuccActivity;

/**
 * Result of an elder M1 card check written over NFC. JzOldManM1WriteCardActivity passes the same
 * extras (name, idCard, cardNo, checkTime) as the Bluetooth check passes to
 * JzOldManM1DeviceRechargeSuccActivity, so it is that screen; ButterKnife binds it with the
 * superclass's binding.
 */
public class JzOldManM1RechargeSuccActivity extends JzOldManM1DeviceRechargeSuccActivity {
}
