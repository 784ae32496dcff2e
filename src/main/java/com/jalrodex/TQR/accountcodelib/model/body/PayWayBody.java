package com.jalrodex.TQR.accountcodelib.model.body;

/** Body row of a ride-code / account server answer. */
public class PayWayBody {
}
