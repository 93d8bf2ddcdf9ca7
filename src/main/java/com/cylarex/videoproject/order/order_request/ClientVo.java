/*
 * Groups the records describing one client for an order request: the Client itself, a driving
 * licence, a personal certificate and two ClientWifeBondsmanVo entries. It only stores and returns
 * references through getters and setters, with no checks, copying or defaults, so every field
 * stays null until a caller sets it.
 */
package com.cylarex.videoproject.order.order_request;

public class ClientVo {
    private Client client;
    private DrivingLicence drivingLicence;
    private PersonalCertificate personalCertificate;

    private ClientWifeBondsmanVo clientWifeBondsmanVo;

    /**
     * A second slot of the same type as clientWifeBondsmanVo; the two are read and written on
     * their own, and nothing here links or compares them.
     */
    private ClientWifeBondsmanVo clientWifeBondsmanVo1;


    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public DrivingLicence getDrivingLicence() {
        return drivingLicence;
    }

    public void setDrivingLicence(DrivingLicence drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    public PersonalCertificate getPersonalCertificate() {
        return personalCertificate;
    }

    public void setPersonalCertificate(PersonalCertificate personalCertificate) {
        this.personalCertificate = personalCertificate;
    }

    public ClientWifeBondsmanVo getClientWifeBondsmanVo() {
        return clientWifeBondsmanVo;
    }

    public void setClientWifeBondsmanVo(ClientWifeBondsmanVo clientWifeBondsmanVo) {
        this.clientWifeBondsmanVo = clientWifeBondsmanVo;
    }

    public ClientWifeBondsmanVo getClientWifeBondsmanVo1() {
        return clientWifeBondsmanVo1;
    }

    public void setClientWifeBondsmanVo1(ClientWifeBondsmanVo clientWifeBondsmanVo1) {
        this.clientWifeBondsmanVo1 = clientWifeBondsmanVo1;
    }
}
