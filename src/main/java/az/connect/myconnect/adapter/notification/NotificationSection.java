/*
 * Wraps one named group of notifications as a parent item for the expandable list, handing its
 * list to the adapter as the child rows.
 */
package az.connect.myconnect.adapter.notification;

import az.connect.myconnect.db.Notifications;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class NotificationSection implements Parent<Notifications> {
    public List<Notifications> children;
    public String name;

    public NotificationSection(List<Notifications> children, String name) {
        this.children = children;
        this.name = name;
    }

    @Override
    public List<Notifications> getChildList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
