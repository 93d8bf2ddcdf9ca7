/*
 * Pairs a person held as a Client, the same type ClientVo uses for the main client, with that
 * person's PersonalCertificate; both are plain references, null until set.
 */
package com.cylarex.videoproject.order.order_request;

public class ClientWifeBondsmanVo {
    private Client clientWifeBondsman;
    private PersonalCertificate personalCertificate;

    public Client getClientWifeBondsman() {
        return clientWifeBondsman;
    }

    public void setClientWifeBondsman(Client clientWifeBondsman) {
        this.clientWifeBondsman = clientWifeBondsman;
    }

    public PersonalCertificate getPersonalCertificate() {
        return personalCertificate;
    }

    public void setPersonalCertificate(PersonalCertificate personalCertificate) {
        this.personalCertificate = personalCertificate;
    }

}
