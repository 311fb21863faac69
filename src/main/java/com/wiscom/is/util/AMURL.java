package com.wiscom.is.util;

public class AMURL {
}
