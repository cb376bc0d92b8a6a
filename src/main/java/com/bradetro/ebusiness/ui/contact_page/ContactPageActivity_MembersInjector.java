package com.bradetro.ebusiness.ui.contact_page;

import dagger.MembersInjector;

/**
 * Holds no fields or methods; it only ties this type to MembersInjector for ContactPageActivity.
 */
@SuppressWarnings({
        "generate",
        "unchecked",
        "rawtypes"
})
public final class ContactPageActivity_MembersInjector implements MembersInjector<ContactPageActivity> {
}
