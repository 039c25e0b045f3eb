/*
 * EventBus event carrying connection state: true shows the no-internet snackbar, false hides it.
 */
package com.eldarex.zazu.sport.common

class NetworkConnectionMessage(val isDisconnected: Boolean)
