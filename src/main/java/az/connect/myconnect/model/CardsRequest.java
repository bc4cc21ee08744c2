/*
 * Plain data holder for five strings, reachable as public fields or through getters and setters.
 * It is filled either by the empty constructor plus setters or by the five-argument constructor.
 */
package az.connect.myconnect.model;

public class CardsRequest {
    public String appId;
    public String cardPin;
    public String uIp;
    public String type;
    public String login;


    public CardsRequest() {
    }

    public String getAppId() {
        return appId;
    }

    public String getCardPin() {
        return cardPin;
    }


    public String getLogin() {
        return login;
    }

    public String getType() {
        return type;
    }

    /**
     * The accessor pair keeps the field's lowercase u, as getuIp and setuIp.
     */
    public String getuIp() {
        return uIp;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setuIp(String uIp) {
        this.uIp = uIp;
    }

    /**
     * Arguments are positional strings in the order appId, cardPin, uIp, type, login, so swapping
     * two of them still compiles without warning.
     */
    public CardsRequest(String appId, String cardPin, String uIp, String type, String login) {
        this.appId = appId;
        this.cardPin = cardPin;
        this.uIp = uIp;
        this.type = type;
        this.login = login;

    }
}
