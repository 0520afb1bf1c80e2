package com.renbetra.provider

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

/**
 * The realtime-database locations the sign-up flow listens to: infusion/<deviceId> holds a
 * device's registration result, cfPassKey the key that signs the device id.
 */
object FirebaseRefs {
    val infusionReference: DatabaseReference
        get() = FirebaseDatabase.getInstance().getReference("infusion")

    val cfPassKeyReference: DatabaseReference
        get() = FirebaseDatabase.getInstance().getReference("cfPassKey")
}
