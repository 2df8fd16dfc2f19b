// Stand-in for Play services' RevokeAccessRequest (no registry here serves Play services): the
// account and scopes whose grant an app asks the identity service to revoke. The first commit writes
// it into the parcel of its call to that service, which can't be had here.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class RevokeAccessRequest implements Parcelable {

    private final Account account;
    private final List<String> scopes;

    public RevokeAccessRequest(Account account, List<String> scopes) {
        this.account = account;
        this.scopes = new ArrayList<>(scopes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
        dest.writeStringList(scopes);
    }
}
