/*
 * Collects an invoice form field by field through setters and exposes the same values through
 * getters. The fields form three groups: type and title; the company's tax and bank data with two
 * licence pictures; and a mailing address with a contact person. Province, city and county are
 * each stored as an id and a name. The class keeps no rules between fields, and no method checks
 * that the special-invoice data is filled in.
 */
package me.tallaro.android.bydeal.base.entity.order;

/**
 * An invoice application: the title, the mailing address and, for a special invoice, the
 * company's tax and bank data. It is sent to the server as JSON (invoiceJson).
 */
public class InvoiceEntity {
    /** ORDINARY or SPECIAL */
    private String invoiceType;
    /** the invoice title */
    private String invoiceRise;
    /**
     * taxpayerId through openingLicence form the company block. Their setters accept any string,
     * null included, with no format or length check, and each reads null until set.
     */
    private String taxpayerId;
    private String registerAddress;
    private String companyTel;
    private String openingBank;
    private String bankAccount;
    /** picture url of the business licence */
    private String taxCertificate;
    /** picture url of the bank account licence */
    private String openingLicence;
    /**
     * Each region level keeps an id and a display name in separate fields with separate setters.
     * Nothing ties the two together, so setting provinceId leaves provinceName as it was, and the
     * city and county pairs behave the same way.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String countyId;
    private String countyName;
    /**
     * address, postalCode, linkman and linkphone make up the mailing block. Like the other fields,
     * they are plain strings that default to null until a setter runs.
     */
    private String address;
    private String postalCode;
    private String linkman;
    private String linkphone;

    /**
     * invoiceType is the only field with no getter. The setter accepts any string, null included,
     * since nothing here restricts it to the two documented values.
     */
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceRise() {
        return invoiceRise;
    }

    public void setInvoiceRise(String invoiceRise) {
        this.invoiceRise = invoiceRise;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getTaxCertificate() {
        return taxCertificate;
    }

    public void setTaxCertificate(String taxCertificate) {
        this.taxCertificate = taxCertificate;
    }

    public String getOpeningLicence() {
        return openingLicence;
    }

    public void setOpeningLicence(String openingLicence) {
        this.openingLicence = openingLicence;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }
}
