package com.eltevio.dgc.activity;

/**
 * The register screen; a stand-in that signs in as LoginActivity does.
 */
public class RegisterActivity extends LoginActivity {
}
