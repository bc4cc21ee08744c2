/*
 * Plain holder for the title and description text of an upload, with public fields plus getters
 * and setters.
 */
package az.connect.myconnect.model;

/**
 * The title and description shared by uploaded requests.
 */
public class UploadRequest {
    public String title;

    public String description;

    public UploadRequest() {
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
