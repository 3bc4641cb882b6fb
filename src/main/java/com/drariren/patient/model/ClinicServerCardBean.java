/*
 * Lists a doctor's service cards; each ClinicItemBean gives name, price, times, buy count and id
 * as read-only strings.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * Service cards a doctor sells.
 */
public class ClinicServerCardBean {

    private List<ClinicItemBean> list;

    public List<ClinicItemBean> getList() {
        return list;
    }

    public static class ClinicItemBean {

        private String cardName;
        /**
         * Price, times and buy counts are strings, so they must be parsed before any sum or
         * comparison.
         */
        private String cardPrice;
        private String cardTimes;
        private String cardBuyCounts;
        private String id;

        public String getCardName() {
            return cardName;
        }

        public String getCardPrice() {
            return cardPrice;
        }

        public String getCardTimes() {
            return cardTimes;
        }

        public String getCardBuyCounts() {
            return cardBuyCounts;
        }

        public String getId() {
            return id;
        }
    }
}
