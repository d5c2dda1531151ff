/*
 * Mutable money summary held by GiftModel.Result: a balance sum as an int, and the price unit,
 * price and currency as Strings.
 */
package com.nortenia.android.model;

public class GiftInfoMoneyBean {
    /**
     * Shares its name with GiftInfoModel.Result.balanceSum but is a separate field.
     */
    private int balanceSum;
    private String priceUnit;
    /**
     * The price is text rather than a number, so arithmetic on it needs parsing first; it is null
     * until set.
     */
    private String moneyPrice;
    private String currency;

    public int getBalanceSum() {
        return balanceSum;
    }

    public void setBalanceSum(int balanceSum) {
        this.balanceSum = balanceSum;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public void setMoneyPrice(String moneyPrice) {
        this.moneyPrice = moneyPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
