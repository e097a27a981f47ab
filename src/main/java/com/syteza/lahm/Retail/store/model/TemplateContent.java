package com.syteza.lahm.Retail.store.model;

/**
 * The structured template of a notice. The notice list keeps the raw template text in
 * mNoticedata.TemplateContentString, so this holds nothing yet.
 */
public class TemplateContent {
}
