/*
 * Bundles what a contract request carries: the Contract terms, the ClientVo with the client's
 * records, the client's company information, an InstitutionalFramework record and a
 * GeneralCertificate. It is a plain holder in which each part is set and read on its own, and
 * unlike Contract and InstitutionalFramework this class does not implement Serializable.
 */
package com.cylarex.videoproject.order.order_request;

public class Contractvo {

    private Contract contract;

    private ClientVo clientVo;

    private ClientCompanyInformation clientCompanyInformation;

    /**
     * Held next to generalCertificate; InstitutionalFramework.generalId is a String, and no code
     * here matches it to this certificate.
     */
    private InstitutionalFramework institutionalFramework;

    private GeneralCertificate generalCertificate;


    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public ClientVo getClientVo() {
        return clientVo;
    }

    public void setClientVo(ClientVo clientVo) {
        this.clientVo = clientVo;
    }

    public ClientCompanyInformation getClientCompanyInformation() {
        return clientCompanyInformation;
    }

    public void setClientCompanyInformation(ClientCompanyInformation clientCompanyInformation) {
        this.clientCompanyInformation = clientCompanyInformation;
    }

    public InstitutionalFramework getInstitutionalFramework() {
        return institutionalFramework;
    }

    public void setInstitutionalFramework(InstitutionalFramework institutionalFramework) {
        this.institutionalFramework = institutionalFramework;
    }

    public GeneralCertificate getGeneralCertificate() {
        return generalCertificate;
    }

    public void setGeneralCertificate(GeneralCertificate generalCertificate) {
        this.generalCertificate = generalCertificate;
    }
}
