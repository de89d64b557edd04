// Stand-in for the Qiyu customer service SDK (not served): how its messages would show in the status bar.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
