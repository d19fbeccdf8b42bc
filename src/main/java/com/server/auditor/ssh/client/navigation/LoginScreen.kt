package com.server.auditor.ssh.client.navigation

import androidx.fragment.app.Fragment

/**
 * Sign-in step of the login flow; the in-app message router waits while it is on top.
 */
class LoginScreen : Fragment()
