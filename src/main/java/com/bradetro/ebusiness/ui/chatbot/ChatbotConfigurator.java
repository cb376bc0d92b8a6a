package com.bradetro.ebusiness.ui.chatbot;

/**
 * Empty class with no fields or methods.
 */
public class ChatbotConfigurator {
}
