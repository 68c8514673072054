package com.daltavia.fragment;

/**
 * The matchmaker's singles tab (单身团): the singles she is friends with, a tap opens the chat.
 */
public class SingleGroupFragment extends FriendsFragment {

    public void notifyDataSetTabChanged() {
        if (getView() != null) {
            getDataFromService(false, 1);
        }
    }

    @Override
    protected void notifyCount() {
    }
}
