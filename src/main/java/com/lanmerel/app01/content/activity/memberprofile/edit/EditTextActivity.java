package com.lanmerel.app01.content.activity.memberprofile.edit;

/**
 * The free-text editor under the name that AppGlobal's screen codes know: the same screen as
 * ProfileTextEditActivity, which the profile screens start.
 */
public class EditTextActivity extends ProfileTextEditActivity {
}
