/*
 * Shows a checkable list built from copies of the caller's group or user-type items and, on OK,
 * reports the edited copies through one of two listener callbacks, chosen by the type argument.
 * newInstance puts the list and the type into the arguments bundle and keeps the listener in a
 * field. onCreateDialog rebuilds the copies and mirrors their names and checks into parallel
 * arrays. It writes the arrays back into the copies only when OK is pressed.
 */
package com.valnonor.mmr.mmrandroid.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valnonor.mmr.mmrandroid.model.GroupUserTypeClass;

import java.util.ArrayList;

/**
 * Multi-choice list of groups ("group") or user types ("usertype"), opened with the saved
 * selection checked. OK hands back a copy of the list with the new checks; the caller's list is
 * left untouched until then.
 */
public class GroupDialog extends DialogFragment {

    /**
     * Holds this dialog's own item objects, filled in onCreateDialog; only these objects get their
     * checks changed, never the ones the caller passed in.
     */
    private ArrayList<GroupUserTypeClass> mList;
    private clickListener mListener;
    private String mType;

    public interface clickListener {
        void onGroupClick(ArrayList<GroupUserTypeClass> group);

        void onUserTYpeClick(ArrayList<GroupUserTypeClass> data);
    }

    /**
     * The listener is held only in a field, not in the arguments, so only the list and the type
     * are read back from the bundle.
     */
    public static GroupDialog newInstance(ArrayList<GroupUserTypeClass> list, GroupDialog.clickListener listener, String type) {
        GroupDialog dialog = new GroupDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putString("type", type);
        dialog.setArguments(args);
        dialog.mListener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mType = getArguments().getString("type");
        // The parcelled copy is what gets checked, so Cancel keeps the caller's selection.
        mList = new ArrayList<>();
        ArrayList<GroupUserTypeClass> list = getArguments().getParcelableArrayList("list");
        if (list != null) {
            for (GroupUserTypeClass item : list) {
                GroupUserTypeClass copy = new GroupUserTypeClass();
                copy.setmId(item.getmId());
                copy.setmName(item.getmName());
                copy.setmParent(item.getmParent());
                copy.setmIsChecked(item.ismIsChecked());
                mList.add(copy);
            }
        }

        // names and checked line up index for index with mList, so a position from the list view
        // addresses the same item in all three.
        String[] names = new String[mList.size()];
        final boolean[] checked = new boolean[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            names[i] = mList.get(i).getmName();
            checked[i] = mList.get(i).ismIsChecked();
        }

        return new AlertDialog.Builder(requireActivity())
                .setTitle("group".equals(mType) ? "Select Group" : "Select User Type")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: with items A (checked) and B (unchecked), ticking B and
                        // pressing OK sets both copies to true and hands them over. Cancel skips
                        // this loop, so nothing is reported.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setmIsChecked(checked[i]);
                        }
                        if (mListener != null) {
                            // Any type other than "group" is reported as a user-type selection.
                            if ("group".equals(mType)) {
                                mListener.onGroupClick(mList);
                            } else {
                                mListener.onUserTYpeClick(mList);
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
