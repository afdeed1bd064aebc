package com.valsarix.zkzntravelapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's city cards: {"code", "msg", "result": {"dsCard": [...]}}.
 */
public class CardListInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DsCardBean> dsCard;

        public List<DsCardBean> getDsCard() {
            return dsCard;
        }

        /** One city card; passed between screens as a Serializable extra. */
        public static class DsCardBean implements Serializable {
            private String id;
            private String cardName;
            private String cardBalance;
            /** "1" frozen, "2" blacklisted, anything else usable. */
            private String status;
            /** "1" when the card still needs its first charge. */
            private String isFirstCharge;
            private String firstChargeMoney;
            /** The row the user picked. */
            public boolean isSelected;

            public String getId() {
                return id;
            }

            public String getCardName() {
                return cardName;
            }

            public String getCardBalance() {
                return cardBalance;
            }

            public String getStatus() {
                return status;
            }

            public String getIsFirstCharge() {
                return isFirstCharge;
            }

            public String getFirstChargeMoney() {
                return firstChargeMoney;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            @Override
            public String toString() {
                return "DsCardBean{id='" + id + "', cardName='" + cardName + "', cardBalance='" + cardBalance
                        + "', status='" + status + "'}";
            }
        }
    }
}
