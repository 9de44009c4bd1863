/**
 * The app's HTTPS reaches the backend stand-in, which is the JDK's HTTPS server; its handshakes
 * hang with Conscrypt, so the tests keep the JDK's own TLS.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.ralvato.bodochat;

import org.robolectric.annotation.ConscryptMode;
