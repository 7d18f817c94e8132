// Part of the stand-in for Firebase Authentication (written from the app's callers): a signed-in
// account. isEmailVerified() is what the last sign-in or reload() saw; a sent verification mail
// counts as opened from the account's next reload().
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final FirebaseAuth.Account account;
    private boolean emailVerified;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.account = account;
        this.emailVerified = account.verified;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    /** Accounts made with email and password have no display name. */
    public String getDisplayName() {
        return null;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> sendEmailVerification() {
        synchronized (auth) {
            if (!auth.exists(account)) return Tasks.forException(noRecord());
            account.mailSent = true;
        }
        return Tasks.forResult(null);
    }

    /** Refreshes this user from its account; a deleted account signs this user out and fails. */
    public Task<Void> reload() {
        synchronized (auth) {
            if (!auth.exists(account)) {
                if (auth.getCurrentUser() == this) auth.signOut();
                return Tasks.forException(noRecord());
            }
            if (account.mailSent) account.verified = true;
            emailVerified = account.verified;
        }
        return Tasks.forResult(null);
    }

    private static FirebaseException noRecord() {
        return new FirebaseException("There is no user record corresponding to this identifier. The user may have been deleted.");
    }
}
