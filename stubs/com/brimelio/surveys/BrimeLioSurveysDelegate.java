// Stand-in for the BrimeLio SDK's BrimeLioSurveysDelegate (an outside SDK the product bridges to,
// which no registry here serves): what shows the SDK's surveys. The first commit only looks for a
// Compose implementation by name and takes it under this type, so it declares nothing.
package com.brimelio.surveys;

public interface BrimeLioSurveysDelegate {
}
