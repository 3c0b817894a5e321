/*
 * One profit record is kept as ten String fields, split into cost, income and profit figures, each
 * with a plain getter and setter. No arithmetic happens here: profitamt is stored as given and is
 * not recomputed when a cost or income field changes, so a caller that edits a figure must set
 * profitamt itself.
 */
package com.example.administrator.merchants.HttpBean;

public class ProfitCalculationBean {
    /**
     * Every amount is text, so summing needs parsing. For example, "1200" + "300" as Strings
     * concatenates to "1200300" rather than 1500, and a blank field passed to Double.parseDouble
     * throws NumberFormatException.
     */
    private String costrent;
    private String costutilities;
    private String costwage;
    private String costpurchase;
    private String costtax;
    private String costother;
    private String incometurnover;
    private String incomeother;
    private String incomestock;
    private String profitamt;

    public String getCostrent() {
        return costrent;
    }

    public void setCostrent(String costrent) {
        this.costrent = costrent;
    }

    public String getCostutilities() {
        return costutilities;
    }

    public void setCostutilities(String costutilities) {
        this.costutilities = costutilities;
    }

    public String getCostwage() {
        return costwage;
    }

    public void setCostwage(String costwage) {
        this.costwage = costwage;
    }

    public String getCostpurchase() {
        return costpurchase;
    }

    public void setCostpurchase(String costpurchase) {
        this.costpurchase = costpurchase;
    }

    public String getCosttax() {
        return costtax;
    }

    public void setCosttax(String costtax) {
        this.costtax = costtax;
    }

    public String getCostother() {
        return costother;
    }

    public void setCostother(String costother) {
        this.costother = costother;
    }

    public String getIncometurnover() {
        return incometurnover;
    }

    public void setIncometurnover(String incometurnover) {
        this.incometurnover = incometurnover;
    }

    public String getIncomeother() {
        return incomeother;
    }

    public void setIncomeother(String incomeother) {
        this.incomeother = incomeother;
    }

    public String getIncomestock() {
        return incomestock;
    }

    public void setIncomestock(String incomestock) {
        this.incomestock = incomestock;
    }

    public String getProfitamt() {
        return profitamt;
    }

    public void setProfitamt(String profitamt) {
        this.profitamt = profitamt;
    }
}
