package com.obtafen.holmes.finds.differences;

/** Only a field type in the other modules. */
public class firebasemessaging {
}
