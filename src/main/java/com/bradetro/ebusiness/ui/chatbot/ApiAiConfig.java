/*
 * Empty class marked deprecated, with no fields or methods.
 */
package com.bradetro.ebusiness.ui.chatbot;

@Deprecated
public class ApiAiConfig {
}
