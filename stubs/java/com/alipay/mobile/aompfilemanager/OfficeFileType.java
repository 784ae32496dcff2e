/*
 * Stand-in for mPaaS's OfficeFileType (the mini-app host's file manager, not served by Maven
 * Central; the host is not rebuilt here). The office file suffixes this project checks.
 */
package com.alipay.mobile.aompfilemanager;

public enum OfficeFileType {
    Pdf("pdf"),
    Doc("doc"),
    Docx("docx"),
    Xls("xls"),
    Xlsx("xlsx"),
    PPt("ppt"),
    PPtx("pptx");

    private final String fileType;

    OfficeFileType(String fileType) {
        this.fileType = fileType;
    }

    public String fileType() {
        return fileType;
    }
}
