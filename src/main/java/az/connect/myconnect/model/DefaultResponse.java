package az.connect.myconnect.model;

/**
 * Reply body of the multipart upload: whether it was taken and the server's message.
 */
public class DefaultResponse {
    public Boolean status;

    public String message;

    public DefaultResponse() {
    }

    public String getMessage() {
        return message;
    }
}
