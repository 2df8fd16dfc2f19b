// Stand-in for Firebase's FirebaseMessaging (no registry here serves Firebase). The first commit
// reads only its static n: the store in which Firebase Messaging keeps its tokens, which the first
// commit writes as its own class app.core.SessionAnalyticsHelper (its Context constructor opens the
// "com.google.android.gms.appid" preferences). A stand-in can't name a product class (stubs/
// compiles without pending/), so n is typed Object and the callers cast it. The messaging backend
// can't be had here; n stays null until the product's code sets it.
package com.google.firebase.messaging;

public final class FirebaseMessaging {

    /** the token store */
    public static Object n;

    private FirebaseMessaging() {
    }
}
