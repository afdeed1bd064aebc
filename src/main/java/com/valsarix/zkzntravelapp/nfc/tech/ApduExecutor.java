package com.valsarix.zkzntravelapp.nfc.tech;

import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;

import java.io.Serializable;

/**
 * APDU 命令执行接口
 */

public interface ApduExecutor extends Serializable {

    /**
     * 发送APDU指令，不处理9000
     *
     * @param apduStr
     * @return 卡片返回数据
     * @throws Exception
     */
    byte[] executeNotCheck(String apduStr) throws Exception;
    /**
     * 发送APDU指令，并且处理9000
     *
     * @param apduStr
     * @return 卡片返回数据
     * @throws Exception 9000处理失败
     */
    byte[] execute(String apduStr) throws Exception;


    /**
     * 通道连接
     */
    boolean connect(int mode) throws OpenChannelException;

    /**
     * 判断NFC是否连接
     */
    boolean isConnect();

    /**
     * 关闭连接
     */
    void shutdown();

    /**
     * 执行APDU指令实体
     *
     * @param apduRequest
     */
    void runApdu(ApduRequest apduRequest);
}
