package com.galrenex.system.portal.ui.register

import java.io.Serializable

/**
 * What a verification code is for. Passed to VerifyActivity as a Serializable extra; VerifyPresenter
 * maps each type to the subject and transfer type of the code it sends and checks.
 */
enum class VerifyType : Serializable {
    PHONEREGISTER,
    EMAILREGISTER,
    BINDPHONE,
    BINDEMAIL,
    CHANGEPHONE,
    CHANGEEMAIL,
    CHANGEPHONENEW,
    CHANGEEMAILNEW,
    RETRIEVEPWDPHONE,
    RETRIEVEPWDEMAIL
}
