package unnamed;

import az.connect.myconnect.adapter.GroupsAdapter;
import az.connect.myconnect.model.GroupClients;

/**
 * The one row listener GroupDialog's lists share. A tap on a group contract does nothing, as with
 * the other lists' rows.
 */
public final class GroupItemClickListeners implements GroupsAdapter.OnItemClickListener {
    public static final GroupItemClickListeners INSTANCE = new GroupItemClickListeners();

    private GroupItemClickListeners() {
    }

    @Override
    public void onItemClick(GroupClients item) {
    }
}
